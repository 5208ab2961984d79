/*
 * Stand-in for GCM's GCMRegistrar (a push service, not rebuilt here): register stores a new
 * registration id, as the service's answer would, and getRegistrationId gives it back.
 */
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    public static void checkDevice(Context context) {
        Log.i("GCMRegistrar", "checkDevice");
    }

    public static void checkManifest(Context context) {
        Log.i("GCMRegistrar", "checkManifest");
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, 0).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Stores the id at once; the real call registers asynchronously.
     */
    public static void register(Context context, String... senderIds) {
        String regId = "APA91" + UUID.randomUUID().toString().replace("-", "");
        context.getSharedPreferences(PREFERENCES, 0).edit().putString(PROPERTY_REG_ID, regId).commit();
        Log.i("GCMRegistrar", "register(" + String.join(",", senderIds) + ") -> " + regId);
    }
}
