/*
 * Stand-in for the Facebook SDK 3's Session (a sign-in service's SDK, not rebuilt here): one
 * active session, a token cache kept in preferences, close and clear.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class Session {

    private static final String CACHE = "com.facebook.SessionCache";
    private static final String TOKEN = "token";
    private static Session sActiveSession;

    private final Context mContext;
    private String mAccessToken;

    Session(Context context, String accessToken) {
        mContext = context.getApplicationContext();
        mAccessToken = accessToken;
    }

    public static synchronized Session getActiveSession() {
        return sActiveSession;
    }

    public static synchronized void setActiveSession(Session session) {
        sActiveSession = session;
    }

    public static Session openActiveSessionFromCache(Context context) {
        String token = cache(context).getString(TOKEN, null);
        if (token == null) {
            return null;
        }
        Session session = new Session(context, token);
        setActiveSession(session);
        return session;
    }

    public boolean isOpened() {
        return mAccessToken != null;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void closeAndClearTokenInformation() {
        Log.i("Facebook", "closeAndClearTokenInformation");
        mAccessToken = null;
        cache(mContext).edit().remove(TOKEN).commit();
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("Facebook", "onActivityResult(" + requestCode + ", " + resultCode + ")");
        return false;
    }

    private static SharedPreferences cache(Context context) {
        return context.getSharedPreferences(CACHE, 0);
    }
}
