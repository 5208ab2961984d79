/*
 * Covers the floating notification button. setFloatButtonVisible with yes adds it to the activity
 * and with no removes it. Its badge shows the unread count that SdkServer reports, and it hides on
 * pause and returns on resume. Tapping it opens a web page, or, once a package with the expected
 * name is installed, starts that app's login screen.
 */
package com.ixdevel.mmddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import host.GameHost;
import host.SdkServer;

import org.junit.Test;

import vn.tormerex.game.sdk.R;

public class MysohaButtonTest extends GameTestBase {

    private boolean shown() {
        return activity.findViewById(R.id.img_notification).isShown();
    }

    @Test
    public void shownWithServerCount() throws Exception {
        // The count is set before the button appears, so the first notification request already
        // returns it.
        SdkServer.UNREAD.put("", 3);
        GameHost.call("setFloatButtonVisible yes");
        assertTrue(shown());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tvNotificationCount)).getText().toString());
    }

    @Test
    public void pollingGoesOnAfterAFailedRequest() throws Exception {
        // The first poll fails with status 500, so the badge can only show 2 if polling continues
        // after the failure.
        SdkServer.FAILING.put("/public/getNotifications", 500);
        GameHost.call("setFloatButtonVisible yes");
        SdkServer.FAILING.clear();
        SdkServer.UNREAD.put("", 2);
        // Sixty seconds of clock must be enough for at least one later poll; the interval itself
        // is not asserted.
        GameHost.waitFor(60000);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvNotificationCount)).getText().toString());
    }

    @Test
    public void hiddenOnPauseShownOnResumeRemovedOnNo() throws Exception {
        GameHost.call("setFloatButtonVisible yes");
        GameHost.command("pause");
        // isShown checks the whole parent chain, so the button counts as hidden when it or any
        // ancestor is hidden.
        assertFalse(shown());
        GameHost.command("resume");
        assertTrue(shown());
        GameHost.call("setFloatButtonVisible no");
        // After no, the view is removed from the hierarchy, not merely hidden.
        assertNull(activity.findViewById(R.id.img_notification));
    }

    @Test
    public void tapOpensMysohaPageOrApp() throws Exception {
        GameHost.call("setFloatButtonVisible yes");
        GameHost.command("click img_notification");
        assertEquals("http://mysoha.example/mysoha", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
        PackageInfo mysoha = new PackageInfo();
        mysoha.packageName = "vcc.com.sohagame.dev";
        // Installing this package name on the package manager shadow switches the tap from the
        // browser to that app.
        shadowOf(activity.getPackageManager()).installPackage(mysoha);
        GameHost.command("click img_notification");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("vcc.com.sohagame.LoginActivity", started.getComponent().getClassName());
    }
}
