/*
 * Walks the Facebook invite flow through its dialogs, using android:button1 and android:button2 as
 * each dialog's positive and negative buttons. The game receives a result string that begins with
 * a status code.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertNull;

import com.facebook.Session;

import host.GameHost;

import org.junit.Test;

public class InviteTest extends GameTestBase {

    @Test
    public void inviteTwoFriendsThenLogoutClosesSession() throws Exception {
        GameHost.call("receiveJNICallOpenFbInvite");
        GameHost.command("click android:button1");
        GameHost.command("text android:edit 1001, 1002");
        GameHost.command("click android:button1");
        assertGameGot("sohagameSdkInviteResult(\"1|javaToCoco|2\")");
        GameHost.call("receiveJNICallLogout");
        assertNull(Session.getActiveSession());
        // Logout must clear the cached token as well as the active session, or the session could
        // be reopened from the cache.
        assertNull(Session.openActiveSessionFromCache(activity));
    }

    @Test
    public void failedSignInAndCanceledInvite() throws Exception {
        GameHost.call("receiveJNICallOpenFbInvite");
        GameHost.command("click android:button2");
        assertGameGot("sohagameSdkInviteResult(\"3|javaToCoco|User canceled log in.\")");
        GameHost.call("receiveJNICallOpenFbInvite");
        GameHost.command("click android:button1");
        // Signing in and then declining the invite gives status 4 with no further fields.
        GameHost.command("click android:button2");
        assertGameGot("sohagameSdkInviteResult(\"4\")");
    }
}
