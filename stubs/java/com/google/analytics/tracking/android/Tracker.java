/*
 * Stand-in for Google Analytics v2's Tracker: logs each view it is given.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void sendView(String screen) {
        // Only logs here, unlike the real Tracker, which sends the view to Google Analytics as a
        // hit.
        Log.i("GoogleAnalytics", "sendView(" + mTrackingId + ", " + screen + ")");
    }
}
