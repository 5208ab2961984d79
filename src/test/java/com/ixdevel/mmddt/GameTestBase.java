/*
 * Before each test, clears SdkServer's request and failure records, clears any active Facebook
 * session and launches a fresh activity through GameHost. After each test it pauses, stops and
 * destroys that activity. The helpers read Robolectric's captured log by tag; the libgame tag
 * holds the calls made into the native game.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertTrue;

import host.GameHost;
import host.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts MMDDT under the host stand-in before each test, and reads what the native game got. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected MMDDT activity;

    @Before
    public void launch() throws Exception {
        SdkServer.REQUESTS.clear();
        SdkServer.FAILING.clear();
        // The active session is shared by the whole process, so one test's login would otherwise
        // carry into the next.
        com.facebook.Session.setActiveSession(null);
        activity = GameHost.start();
    }

    @After
    public void close() {
        GameHost.controller.pause().stop().destroy();
    }

    /** Log lines of a tag, in order. */
    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    protected static List<String> game() {
        return logs("libgame");
    }

    protected static void assertGameGot(String line) {
        // The message lists the whole game log, which shows what arrived when the expected line is
        // missing.
        assertTrue(line + " not in " + game(), game().contains(line));
    }
}
