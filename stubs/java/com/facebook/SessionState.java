/*
 * Stand-in for the Facebook SDK 3's SessionState.
 */
package com.facebook;

public enum SessionState {
    /**
     * The real SessionState also has CREATED_TOKEN_LOADED and OPENED_TOKEN_UPDATED.
     */
    CREATED, OPENING, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
