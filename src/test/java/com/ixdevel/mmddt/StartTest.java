/*
 * Checks what launching the activity alone does: the first call into the game is initGame, the
 * storage folder exists, the screen is kept on, an analytics view and a push registration are
 * logged, and a start_game state reaches SdkServer. receiveJNICallInitSDK then logs a key hash and
 * reports success to the game.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import host.GameHost;
import host.SdkServer;

import org.junit.Test;

import vn.tormerex.game.sdk.utils.NameSpace;

public class StartTest extends GameTestBase {

    @Test
    public void startSetsUpSdkAndInitsGame() {
        assertEquals("initGame()", game().get(0));
        assertTrue(new java.io.File(NameSpace.STORAGE_PATH).isDirectory());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(logs("GoogleAnalytics").contains("sendView(UA-1036-1, Game 1036)"));
        assertFalse(logs("GCMRegistrar").isEmpty());
        assertTrue(SdkServer.REQUESTS.stream().anyMatch(r -> r.startsWith("/api/logGameState") && r.contains("state=start_game")));
    }

    @Test
    public void initSdkLogsKeyHashAndReportsSuccess() throws Exception {
        GameHost.call("receiveJNICallInitSDK");
        assertFalse(logs("KEY HASH:").isEmpty());
        assertGameGot("logoInitResualt(true)");
    }
}
