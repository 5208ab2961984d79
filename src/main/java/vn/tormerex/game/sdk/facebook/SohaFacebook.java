/*
 * Keeps one instance per activity and a shared static configuration. inviteFriends reuses the
 * active Facebook session if it is open; otherwise it builds a session from the configuration,
 * makes it active and opens it for publishing, and shows the requests dialog once the session
 * callback reports it open. The dialog's outcome reaches an OnInviteListener as a cancel, an
 * error, a login failure or a count of invited friends.
 */
package vn.tormerex.game.sdk.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import vn.tormerex.game.sdk.R;

/**
 * Facebook features of the SDK for one activity, on the session the configuration describes.
 * Call from the UI thread.
 */
public class SohaFacebook {

    /**
     * Read only when a new session must be opened, so setConfiguration has to run before such an
     * inviteFriends call.
     */
    private static SohaFacebookConfiguration sConfiguration;
    private static SohaFacebook sInstance;

    private final Activity mActivity;

    private SohaFacebook(Activity activity) {
        mActivity = activity;
    }

    public static void setConfiguration(SohaFacebookConfiguration configuration) {
        sConfiguration = configuration;
    }

    public static SohaFacebook getInstance(Activity activity) {
        // Compared by identity: a different activity replaces the instance, and the old one is
        // dropped.
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new SohaFacebook(activity);
        }
        return sInstance;
    }

    /**
     * Opens a session first when none is open, then shows the requests dialog.
     */
    public void inviteFriends(final OnInviteListener listener) {
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            showRequestsDialog(session, listener);
            return;
        }
        session = new Session.Builder(mActivity).setApplicationId(sConfiguration.getAppId()).build();
        Session.setActiveSession(session);
        session.openForPublish(new Session.OpenRequest(mActivity)
                .setPermissions(sConfiguration.getPermissions())
                .setDefaultAudience(sConfiguration.getDefaultAudience())
                .setCallback(new Session.StatusCallback() {
                    @Override
                    public void call(Session session, SessionState state, Exception exception) {
                        // The callback sees every state change; states that are neither open nor
                        // CLOSED_LOGIN_FAILED are ignored.
                        if (session.isOpened()) {
                            showRequestsDialog(session, listener);
                        } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
                            listener.onFail(exception == null ? state.toString() : exception.getMessage());
                        }
                    }
                }));
    }

    private void showRequestsDialog(Session session, final OnInviteListener listener) {
        Bundle params = new Bundle();
        params.putString("message", "Come and play " + mActivity.getString(R.string.app_name) + " with me!");
        new WebDialog.RequestsDialogBuilder(mActivity, session, params)
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // Cancel is checked before the general error case, since
                        // FacebookOperationCanceledException is itself a FacebookException.
                        if (error instanceof FacebookOperationCanceledException) {
                            listener.onCancel();
                        } else if (error != null) {
                            listener.onException(error);
                        } else {
                            int count = 0;
                            // Recipients arrive as keys to[0], to[1] and so on; counting stops at
                            // the first missing index, so to[0] and to[1] give 2.
                            while (values.containsKey("to[" + count + "]")) {
                                count++;
                            }
                            listener.onComplete(count);
                        }
                    }
                })
                .build().show();
    }
}
