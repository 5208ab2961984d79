/*
 * Walks a purchase. receiveJNICallPurshase opens a payment page, and the page's PaymentInterface
 * bridge is called with an order as its script would. The app then confirms the order with
 * SdkServer and checks its state. A paid order reaches the game as purchaseFilish three seconds
 * later; an unpaid one ends in onPayFailed and nothing reaches the game.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Browser;
import host.GameHost;
import host.SdkServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vn.tormerex.game.sdk.DialogPayment;

public class PurchaseTest extends GameTestBase {

    private String buy() throws Exception {
        GameHost.call("receiveJNICallPurshase 1.99 order1");
        assertTrue(Browser.page().contains("500 gold - 4 USD"));
        Browser.js("PaymentInterface", "sohapay", "{\"order_info\":\"gold100\"}");
        // The first confirm request, with check=1, carries the order id the server assigned; buy
        // returns that id so tests can match later requests and the game's result.
        String confirm = SdkServer.REQUESTS.stream().filter(r -> r.startsWith("/api/confirmOrder?check=1")).findFirst().get();
        // Keeps only the order_id value, which stops at the next ampersand or at the end of the
        // string.
        return confirm.replaceAll(".*order_id=([^&]*).*", "$1");
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        buy();
        // Four seconds is past the three-second point at which a paid order is reported, so a
        // missing result here is a real failure.
        GameHost.waitFor(4000);
        assertTrue(logs("mmddt").contains("onPayFailed"));
        assertFalse(game().stream().anyMatch(l -> l.startsWith("purchaseFilish")));
    }

    @Test
    public void paidOrderReachesGameAfterThreeSeconds() throws Exception {
        SdkServer.payNextOrder();
        String order = buy();
        // Nothing reaches the game right after paying; the result waits on the clock.
        assertFalse(game().stream().anyMatch(l -> l.startsWith("purchaseFilish")));
        GameHost.waitFor(3000);
        assertGameGot("purchaseFilish(true, \"" + order + "\")");
        assertTrue(SdkServer.REQUESTS.stream().anyMatch(r -> r.startsWith("/api/confirmOrder?check=2&order_id=" + order)));
    }

    @Test
    public void failedOrRefusedSessionClosesDialog() throws Exception {
        // Both a server error (500) and a refused answer (200) must close the payment dialog and
        // show the same toast.
        for (int status : new int[] {500, 200}) {
            SdkServer.FAILING.put("/api/getSession", status);
            GameHost.call("receiveJNICallPurshase 1.99 order1");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Can not load session", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void closingTellsBothDismissListeners() throws Exception {
        final List<String> told = new ArrayList<String>();
        activity.mSohaSDK.pay(new DialogPayment.OnPayServerSideListener() {
            public void onPaySuccessful(String orderId, DialogPayment.OnTransactInGameListener listener) {
            }

            public void onPayFailed() {
            }

            public void onDismissDialog() {
                told.add("pay listener");
            }
        }, dialog -> told.add("dismiss listener"));
        // settle lets the payment dialog finish appearing before the close button is looked up.
        GameHost.settle();
        GameHost.command("click img_close");
        // The order is checked: the pay listener's onDismissDialog runs before the dialog's own
        // dismiss listener.
        assertEquals(Arrays.asList("pay listener", "dismiss listener"), told);
    }
}
