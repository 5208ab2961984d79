/*
 * Stand-in for the Facebook SDK 3's requests dialog (a sign-in service's page, not rebuilt
 * here): a plain dialog with one field, where the user enters friend ids separated by commas,
 * and Send or Cancel. The answer carries a request id and the ids entered as to[0], to[1], ...;
 * an empty field sends nobody and says so.
 */
package com.facebook.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {

        private final Activity mActivity;
        private final Bundle mParameters;
        private OnCompleteListener mListener;

        /**
         * The session is ignored here, while the real builder takes its access token from it.
         */
        public RequestsDialogBuilder(Activity activity, Session session, Bundle parameters) {
            mActivity = activity;
            mParameters = parameters;
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Gives an AlertDialog here, where the real build() returns a WebDialog.
         */
        public AlertDialog build() {
            final EditText friends = new EditText(mActivity);
            friends.setId(android.R.id.edit);
            friends.setHint("Friend ids, separated by commas");
            return new AlertDialog.Builder(mActivity)
                    .setTitle("Invite friends")
                    .setMessage(mParameters.getString("message"))
                    .setView(friends)
                    .setPositiveButton("Send", (dialog, which) -> {
                        Bundle values = new Bundle();
                        int count = 0;
                        for (String id : friends.getText().toString().split(",")) {
                            if (!id.trim().isEmpty()) {
                                values.putString("to[" + count++ + "]", id.trim());
                            }
                        }
                        if (count > 0) {
                            values.putString("request", String.valueOf(System.currentTimeMillis()));
                        }
                        Log.i("Facebook", count > 0 ? "requests sent to " + count : "no friend entered: nobody invited");
                        mListener.onComplete(values, null);
                    })
                    .setNegativeButton("Cancel", (dialog, which) ->
                            mListener.onComplete(new Bundle(), new FacebookOperationCanceledException("User canceled request")))
                    .setCancelable(false)
                    .create();
        }
    }
}
