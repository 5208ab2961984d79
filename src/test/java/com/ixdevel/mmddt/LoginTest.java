/*
 * Runs the web login. The bridge opens a login page, which Browser fetches from SdkServer. Posting
 * a user name to the submit address redirects back with a token, and the app turns that token into
 * a login result for the native game. Login results carry 50 for success and 52 for failure;
 * isLogin answers 10 when logged in and 11 when not.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Browser;
import host.GameHost;

import org.junit.Test;

public class LoginTest extends GameTestBase {

    /**
     * Adding a user name to this address makes the submit request; an empty name returns the form
     * with an error.
     */
    private static final String SUBMIT = "https://sdk2mysoha.example/login/submit?redirect_uri=https://sdk2mysoha.example/redirect&username=";

    private void login(String user) throws Exception {
        GameHost.call("receiveJNICallLogin");
        // Loading the page first records it as seen, so Browser follows only what the app loads
        // after the submit.
        Browser.page();
        Browser.open(SUBMIT + user);
    }

    @Test
    public void loginGivesUserIdToGame() throws Exception {
        GameHost.call("receiveJNICallLogin");
        assertTrue(Browser.page().contains("Sign in"));
        assertTrue(Browser.open(SUBMIT).contains("Enter a user name."));
        Browser.open(SUBMIT + "bob");
        // The user id comes from the server, so only its digits-only form is checked.
        assertTrue(game().stream().anyMatch(l -> l.matches("loginResualt\\(50, \"shgameAndroid\", \"\\d+\", \\[\\]\\)")));
        login("bob");
        // Two logins happen, but only one confirmation log is expected.
        assertEquals(1, logs("SohaCorpCpi").stream().filter(l -> l.startsWith("sendLogConfirm")).count());
    }

    @Test
    public void logoutAndIsLoggedIn() throws Exception {
        GameHost.call("receiveJNICallIsLogin");
        login("ann");
        GameHost.call("receiveJNICallIsLogin");
        GameHost.call("receiveJNICallLogout");
        GameHost.call("receiveJNICallIsLogin");
        assertEquals(java.util.List.of("isLoginResualt(11)", "isLoginResualt(10)", "logoutResualt(true)", "isLoginResualt(11)"),
                game().stream().filter(l -> l.startsWith("isLogin") || l.startsWith("logout")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void closeMissingOrUnknownTokenFail() throws Exception {
        GameHost.call("receiveJNICallLogin");
        GameHost.command("click img_close");
        GameHost.call("receiveJNICallLogin");
        Browser.open("https://sdk2mysoha.example/redirect");
        GameHost.call("receiveJNICallLogin");
        Browser.open("https://sdk2mysoha.example/redirect?access_token=bogus");
        // Closing the window, a redirect with no token and a redirect with an unknown token each
        // report the failure code once, and none of them leaves the user logged in.
        assertEquals(3, game().stream().filter(l -> l.equals("loginResualt(52, \"shgameAndroid\", \"\", [])")).count());
        GameHost.call("receiveJNICallIsLogin");
        assertGameGot("isLoginResualt(11)");
    }
}
