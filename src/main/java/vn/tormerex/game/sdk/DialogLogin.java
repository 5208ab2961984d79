/*
 * Shows a login web page in a dialog and watches for a redirect to WEB_REDIRECT_DEFAULT, from the
 * WebView or from an intent passed to onNewIntent. The redirect's token is saved first, so the
 * following user info request carries it through createSOAPParams; that request runs on a worker
 * thread and its result is handled back on the UI thread. Every path ends in dismissing the
 * dialog, and the dismiss listener reports onLoginFailed unless mSucceeded was set.
 */
package vn.tormerex.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import vn.tormerex.game.sdk.service.ServiceHelper;
import vn.tormerex.game.sdk.utils.NameSpace;
import vn.tormerex.game.sdk.utils.Utils;

/**
 * The login page in a dialog. Its redirect back to WEB_REDIRECT_DEFAULT carries the access
 * token; the user info request then gives the user id. Closing it before success is a failure.
 */
public class DialogLogin {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";

    Dialog mDialog;
    WebView mWebView;
    Activity mActivity;
    OnLoginListener mOnLoginListener;
    /**
     * Set only after a user id is saved, and before the dismiss, so the dismiss listener skips
     * onLoginFailed.
     */
    boolean mSucceeded = false;

    /**
     * Builds the dialog and shows it at once, so constructing one is enough to start a login.
     */
    public DialogLogin( Activity activity, OnLoginListener listener ) {
        this.mActivity = activity;
        this.mOnLoginListener = listener;

        initUI();
        mDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initUI() {
        // The theme matches whether the host activity's window is full screen.
        if ( Utils.isFullScreen( mActivity ) ) {
            mDialog = new Dialog( mActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen );
        } else {
            mDialog = new Dialog( mActivity, android.R.style.Theme_Light_NoTitleBar );
        }
        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        mDialog.setContentView( R.layout.dialog_login );
        mDialog.findViewById( R.id.pb_loading_login ).startAnimation( AnimationUtils.loadAnimation( mActivity, R.anim.rotate_spinner ) );
        mDialog.findViewById( R.id.img_close ).setOnClickListener( new OnClickListener() {

            @Override
            public void onClick( View v ) {
                mDialog.dismiss();
            }
        } );
        mDialog.setOnDismissListener( new OnDismissListener() {

            @Override
            public void onDismiss( DialogInterface dialog ) {
                // Any dismissal without success, including the close button, an empty token or a
                // failed user info request, is reported as a failure.
                if ( !mSucceeded ) {
                    mOnLoginListener.onLoginFailed();
                }
            }
        } );

        mWebView = mDialog.findViewById( R.id.webview );
        mWebView.getSettings().setJavaScriptEnabled( true );
        mWebView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                super.onPageStarted( view, url, favicon );
                mDialog.findViewById( R.id.loading_wrapper_login ).setVisibility( View.VISIBLE );
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished( view, url );
                mDialog.findViewById( R.id.loading_wrapper_login ).setVisibility( View.GONE );
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                if ( url.startsWith( NameSpace.WEB_REDIRECT_DEFAULT ) ) {
                    onRedirect( Uri.parse( url ) );
                    // Returning true keeps the WebView from loading the redirect address itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading( view, url );
            }
        } );

        String url = NameSpace.WEB_LOGIN;
        url += Utils.createSOAPParams( mActivity );
        url += "&redirect_uri=" + NameSpace.WEB_REDIRECT_DEFAULT;
        mWebView.loadUrl( url );
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onNewIntent( Intent intent ) {
        Uri data = intent.getData();
        // Handles a redirect that comes back through the activity's intent instead of inside the
        // WebView; other intents are ignored.
        if ( data != null && data.toString().startsWith( NameSpace.WEB_REDIRECT_DEFAULT ) ) {
            onRedirect( data );
        }
    }

    private void onRedirect( Uri uri ) {
        final String token = uri.getQueryParameter( ACCESS_TOKEN );
        Log.e( "stk", "DialogLogin : onRedirect(); token=" + token );
        // No token in the redirect: dismissing reports the failure through the dismiss listener.
        if ( TextUtils.isEmpty( token ) ) {
            mDialog.dismiss();
            return;
        }
        // Saved before the request because createSOAPParams reads the stored token into
        // access_token.
        Utils.saveSoapAccessToken( mActivity, token );
        // ServiceHelper.get blocks on the network, so it runs on a new thread; the result is
        // applied on the UI thread, where the dialog and listener calls happen.
        new Thread( new Runnable() {

            @Override
            public void run() {
                String url = NameSpace.API_USER_INFO + Utils.createSOAPParams( mActivity );
                final JSONObject info = ( JSONObject ) ServiceHelper.get( url, true );
                mActivity.runOnUiThread( new Runnable() {

                    @Override
                    public void run() {
                        // A null response and a missing user_id both give an empty id, since
                        // optString returns "" for absent keys.
                        String userId = info == null ? "" : info.optString( USER_ID );
                        if ( userId.length() > 0 ) {
                            Utils.saveUserId( mActivity, userId );
                            mSucceeded = true;
                            mOnLoginListener.onLoginSuccessful( userId, token );
                        } else {
                            // Without a user id the saved token is cleared, so later requests do
                            // not send it.
                            Utils.saveSoapAccessToken( mActivity, "" );
                        }
                        mDialog.dismiss();
                    }
                } );
            }
        } ).start();
    }

    public interface OnLoginListener {

        public void onLoginSuccessful( String id, String soapAccessToken );

        public void onLoginFailed();
    }

    public interface OnLogoutListener {

        public void onLogoutSuccessful();
    }
}
