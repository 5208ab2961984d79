/*
 * Stand-in for the Facebook SDK 3's Session (a sign-in service, not rebuilt here): one active
 * session, opened through a plain sign-in dialog (OK or Cancel), a token cache kept in
 * preferences, close and clear.
 */
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class Session {

    private static final String CACHE = "com.facebook.SessionCache";
    private static final String TOKEN = "token";
    private static Session sActiveSession;

    private final Context mContext;
    private final String mApplicationId;
    private String mAccessToken;
    private SessionState mState = SessionState.CREATED;

    Session(Context context, String applicationId) {
        mContext = context.getApplicationContext();
        mApplicationId = applicationId;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class Builder {

        private final Context mContext;
        private String mApplicationId;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setApplicationId(String applicationId) {
            mApplicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(mContext, mApplicationId);
        }
    }

    public static class OpenRequest {

        private final Activity mActivity;
        private List<String> mPermissions;
        private SessionDefaultAudience mAudience;
        private StatusCallback mCallback;

        public OpenRequest(Activity activity) {
            mActivity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            mPermissions = permissions;
            return this;
        }

        public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
            mAudience = audience;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            mCallback = callback;
            return this;
        }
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
        Session session = new Session(context, null);
        session.mAccessToken = token;
        session.mState = SessionState.OPENED;
        setActiveSession(session);
        return session;
    }

    /** Asks the user to sign in; the callback gets OPENED, or CLOSED_LOGIN_FAILED with why. */
    public void openForPublish(final OpenRequest request) {
        if (mApplicationId == null || mApplicationId.isEmpty()) {
            finish(request, SessionState.CLOSED_LOGIN_FAILED, new FacebookException("No application id set"));
            return;
        }
        mState = SessionState.OPENING;
        // Unlike the Facebook SDK, which signs in through the Facebook app or a login activity and
        // delivers the result via onActivityResult, this stub shows a plain OK or Cancel dialog
        // and, on OK, makes up a random token itself; permissions and audience only appear in the
        // message.
        new AlertDialog.Builder(request.mActivity)
                .setTitle("Facebook")
                .setMessage("Log in to app " + mApplicationId + ", sharing with " + request.mAudience + ", allowing " + request.mPermissions + "?")
                .setPositiveButton("OK", (dialog, which) -> {
                    mAccessToken = "fb" + UUID.randomUUID().toString().replace("-", "");
                    cache(mContext).edit().putString(TOKEN, mAccessToken).commit();
                    finish(request, SessionState.OPENED, null);
                })
                .setNegativeButton("Cancel", (dialog, which) -> finish(request, SessionState.CLOSED_LOGIN_FAILED,
                        new FacebookOperationCanceledException("User canceled log in.")))
                .setCancelable(false)
                .show();
    }

    private void finish(OpenRequest request, SessionState state, Exception exception) {
        mState = state;
        Log.i("Facebook", "session " + state + (exception == null ? "" : ": " + exception.getMessage()));
        request.mCallback.call(this, state, exception);
    }

    public boolean isOpened() {
        return mState == SessionState.OPENED;
    }

    public void closeAndClearTokenInformation() {
        Log.i("Facebook", "closeAndClearTokenInformation");
        mAccessToken = null;
        mState = SessionState.CLOSED;
        cache(mContext).edit().remove(TOKEN).commit();
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The Facebook SDK's onActivityResult completes a pending sign-in and returns true when it
        // handled the result; this stub only logs the codes, ignores the activity and intent, and
        // always returns false.
        Log.i("Facebook", "onActivityResult(" + requestCode + ", " + resultCode + ")");
        return false;
    }

    private static SharedPreferences cache(Context context) {
        return context.getSharedPreferences(CACHE, 0);
    }
}
