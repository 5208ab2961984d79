/*
 * Stand-in for the Facebook SDK 3's FacebookOperationCanceledException: the user canceled.
 */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
