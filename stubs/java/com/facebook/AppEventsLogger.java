/*
 * Stand-in for the Facebook SDK 3's AppEventsLogger (a sign-in service's SDK, not rebuilt
 * here): logs the activation it is given.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
        // Only logs here; the real activateApp also sends an app-activation event to Facebook.
        Log.i("Facebook", "activateApp(" + applicationId + ")");
    }
}
