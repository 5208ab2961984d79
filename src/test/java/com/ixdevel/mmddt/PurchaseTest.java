package com.ixdevel.mmddt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Browser;
import host.GameHost;
import host.SdkServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends GameTestBase {

    private String buy() throws Exception {
        GameHost.call("receiveJNICallPurshase 1.99 order1");
        assertTrue(Browser.page().contains("500 gold - 4 USD"));
        Browser.js("PaymentInterface", "sohapay", "{\"order_info\":\"gold100\"}");
        String confirm = SdkServer.REQUESTS.stream().filter(r -> r.startsWith("/api/confirmOrder?check=1")).findFirst().get();
        return confirm.replaceAll(".*order_id=([^&]*).*", "$1");
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        buy();
        GameHost.waitFor(4000);
        assertTrue(logs("mmddt").contains("onPayFailed"));
        assertFalse(game().stream().anyMatch(l -> l.startsWith("purchaseFilish")));
    }

    @Test
    public void paidOrderReachesGameAfterThreeSeconds() throws Exception {
        SdkServer.payNextOrder();
        String order = buy();
        assertFalse(game().stream().anyMatch(l -> l.startsWith("purchaseFilish")));
        GameHost.waitFor(3000);
        assertGameGot("purchaseFilish(true, \"" + order + "\")");
        assertTrue(SdkServer.REQUESTS.stream().anyMatch(r -> r.startsWith("/api/confirmOrder?check=2&order_id=" + order)));
    }

    @Test
    public void failedSessionClosesDialog() throws Exception {
        SdkServer.FAILING.add("/api/getSession");
        GameHost.call("receiveJNICallPurshase 1.99 order1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
