/*
 * Drives the activity's bridge methods through GameHost.call and GameHost.command, then checks
 * where each effect lands: requests recorded by SdkServer, lines logged under the native game's
 * tag, dialogs and web views shown, and activities started on the application shadow. GameTestBase
 * gives each test a fresh activity and cleared request records, so the assertions can scan whole
 * logs without earlier tests leaking in.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.webkit.WebView;

import com.tormerex.tracking.SohaCorpCpi;

import host.GameHost;
import host.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BridgeTest extends GameTestBase {

    /**
     * Started intents queue on the application shadow, and each getNextStartedActivity call takes
     * the next one, so a test must read them in the order the bridge started them.
     */
    private ShadowApplication app() {
        return shadowOf(activity.getApplication());
    }

    @Test
    public void roleAndAreaReachUserLog() throws Exception {
        GameHost.call("doInsertUserIDAndAreaToShGame role7 area3");
        // GameHost.call splits the two words into the two parameters, and the logged request is
        // expected to list the area before the role.
        assertTrue(SdkServer.REQUESTS.stream().anyMatch(r -> r.startsWith("/api/logUser") && r.contains("area_id=area3&role_id=role7")));
    }

    @Test
    public void announcementLoadsUrlAndBackCloses() throws Exception {
        // The test keeps a reference to the first dialog because opening a second announcement
        // must close the first one.
        GameHost.call("showAnnounceWebView https://sdk2mysoha.example/first");
        Dialog first = ShadowDialog.getLatestDialog();
        GameHost.call("showAnnounceWebView https://sdk2mysoha.example/notice");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(first, dialog);
        assertFalse(first.isShowing());
        WebView web = dialog.findViewById(vn.tormerex.game.sdk.R.id.announce_web);
        assertEquals("https://sdk2mysoha.example/notice", shadowOf(web).getLastLoadedUrl());
        // The back button is looked up by id in the topmost shown window, which is the second
        // dialog.
        GameHost.command("click btn_announce_back");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkStateFollowsConnectivity() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The -1 entry is not a real network type; it makes the loop set no active network at all.
        // Codes follow list position: wifi gives 101, mobile 102, no network 103 and ethernet 104.
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1, ConnectivityManager.TYPE_ETHERNET};
        for (int i = 0; i < types.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(types[i] < 0 ? null : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, types[i], 0, true, NetworkInfo.State.CONNECTED));
            GameHost.call("receiveJNICallCheckNetwork");
            // assertGameGot searches the whole game log, so each round proves only that its own
            // code appeared, not that it was the latest one.
            assertGameGot("networkStatus(" + (101 + i) + ")");
        }
    }

    @Test
    public void deviceInfoNamesModel() throws Exception {
        GameHost.call("receiveJNICallCheckDeviceInfo");
        // Matched by prefix because only the model and SDK level are fixed under Robolectric.
        assertTrue(game().stream().anyMatch(l -> l.startsWith("deviceInfo(\"Product MODEL: robolectric,SDK_INT:35")));
    }

    @Test
    public void settingsAndUrlStartTheirScreens() throws Exception {
        GameHost.call("receiveJNICallOpenWifiSetting");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, app().getNextStartedActivity().getAction());
        GameHost.call("receiveJNICallOpenWirelessSetting");
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app().getNextStartedActivity().getAction());
        GameHost.call("receiveJNICallShowURL https://example.org/news");
        assertEquals("https://example.org/news", app().getNextStartedActivity().getDataString());
    }

    @Test
    public void sceneRegisterAndProducts() throws Exception {
        GameHost.call("receiveJNICallGoToScene 5");
        GameHost.call("receiveJNICallRegister bob");
        // GameHost.call passes the first word as the first argument and joins the rest into the
        // last. Products are separated by the token cocoToJava, while the reply to the game uses
        // javaToCoco.
        GameHost.call("receiveJNICallcocosToJava 100 a|cocoToJava|b");
        // The product list is set directly on the activity, and only after that is the reply to
        // the game checked.
        activity.set_products(new String[] {"a", "b"});
        assertTrue(logs("MMDDT").contains("receiveSwitchScene:5"));
        assertTrue(logs("MMDDT").contains("receiveRegister:bob"));
        assertTrue(logs("mmddt").stream().anyMatch(l -> l.startsWith("doverifyProducts")));
        assertGameGot("javaToCocosInfo(101, \"a|javaToCoco|b\")");
    }

    @Test
    public void backKeyAndBackgroundOnlyForPlainPause() throws Exception {
        // key back sends a down event and then an up event to the topmost window, which here is
        // the activity.
        GameHost.command("key back");
        assertGameGot("onReciveShouldBack()");
        GameHost.command("pause");
        GameHost.command("resume");
        // Setup's resume already logged one onEnterForeground, so one pause and resume cycle gives
        // two foreground lines but only one background line.
        assertEquals(1, game().stream().filter(l -> l.equals("onEnterBackground()")).count());
        assertEquals(2, game().stream().filter(l -> l.equals("onEnterForeground()")).count());
        // Once a login has started, a further pause must not send another onEnterBackground, so
        // the count stays at one.
        GameHost.call("receiveJNICallLogin");
        GameHost.command("pause");
        assertEquals(1, game().stream().filter(l -> l.equals("onEnterBackground()")).count());
    }

    @Test
    public void imeiMacAndNotificationNumber() throws Exception {
        // These are the IMEI and MAC address that GameHost.start sets on the telephony and wifi
        // shadows.
        assertEquals("356938035643809", GameHost.call("receiveGetPhoneIMEI"));
        assertEquals("5c:0a:5b:63:4f:21", GameHost.call("receiveGetPhoneMacAddress"));
        GameHost.call("onReceiveNotification 7");
        assertGameGot("receiveNotification(7)");
    }

    @Test
    public void trackingReadsAddressAndLogsPauseResume() throws Exception {
        // The address file's lines come back joined with no separator. A file that cannot be read
        // gives an empty string instead of throwing.
        assertEquals("npp-address-line-1line-2", SohaCorpCpi.getNPPAddress("npp.txt"));
        assertEquals("", SohaCorpCpi.getNPPAddress("missing.txt"));
        GameHost.command("pause");
        GameHost.command("resume");
        // Pausing is logged as action 1 and resuming as action 0.
        assertTrue(logs("SohaCorpCpi").containsAll(java.util.List.of("sendLogAction(\"1\", \"\")", "sendLogAction(\"0\", \"\")")));
    }

    @Test
    public void bridgeIgnoresBadInput() throws Exception {
        // The quoted pair is how GameHost passes an empty argument; an empty URL must start no
        // activity.
        GameHost.call("receiveJNICallShowURL \"\"");
        assertNull(app().getNextStartedActivity());
        GameHost.call("receiveJNICallGoToScene abc");
        // A scene id that is not a number is logged with the parse exception's message, and the
        // bridge does not crash.
        assertTrue(logs("MMDDT").contains("receiveSwitchScene:For input string: \"abc\""));
        GameHost.call("receiveJNICallcocosToJava 100 \"\"");
        // An empty product list must not start product verification.
        assertFalse(logs("mmddt").stream().anyMatch(l -> l.startsWith("doverifyProducts")));
    }
}
