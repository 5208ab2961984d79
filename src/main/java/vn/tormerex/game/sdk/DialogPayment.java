/*
 * Runs an in-app payment flow inside a full-window dialog hosting a JavaScript-enabled WebView. A
 * session id is fetched on a background thread, then loaded into the WebView to set cookies; the
 * redirect back from that page triggers loading of the payment page. The page reports a chosen
 * order through a JavaScript bridge, which loads the order-info page; a later redirect carrying an
 * order id starts a server-side confirmation. When that confirmation succeeds, the host receives a
 * listener, a processing overlay is shown over the activity, and when the host reports the order
 * finished, a second confirmation is sent.
 */
package vn.tormerex.game.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import vn.tormerex.game.sdk.service.ServiceHelper;
import vn.tormerex.game.sdk.utils.NameSpace;
import vn.tormerex.game.sdk.utils.Utils;

public class DialogPayment {

    private static final String PAYMENT_INTERFACE = "PaymentInterface";
    private static final String RELOAD_REPLACEMENT = "[RELOADLINK]";
    private static final String SESSION_ID = "session_id";
    private static final String ORDER_ID = "order_id";
    private static final String ORDER_INFO = "order_info";
    private static final String STATUS = "status";

    /**
     * Injected as a javascript: URL, this defines a global function that turns its order object
     * into JSON text and passes it to the bridge; the bridge name used here must match
     * PAYMENT_INTERFACE.
     */
    String javascriptImplementation = "javascript:function SohaAppSDKexecute(method, orderInfo) {var orderText = JSON.stringify(orderInfo); PaymentInterface.sohapay(orderText);}";
    Dialog mDialog;
    String mPageErrorHtml;
    WebView mWebView;
    Activity mActivity;
    OnPayServerSideListener mOnPayServerSideListener;
    View processingView;
    PaymentJavaScriptInterface mPaymentJavaScriptInterface;
    /**
     * This listener is handed to the host in onPaySuccessful, and the host calls onFinished once
     * the order is handled in game; onFinished hides the overlay and sends the second
     * confirmation.
     */
    OnTransactInGameListener mOnTransactionInGameListener = new OnTransactInGameListener() {

        @Override
        public void onProcessing() {
            showProcessing();
        }

        @Override
        public void onFinished( String orderId ) {
            hideProcessingDialog();
            confirmAfter( orderId );
        }
    };

    /**
     * Builds the UI and shows the dialog straight away; every way the dialog closes ends in
     * onDismissDialog on the given listener.
     */
    public DialogPayment( Activity context, OnPayServerSideListener paySuccessfulListener ) {
        this.mActivity = context;
        this.mOnPayServerSideListener = paySuccessfulListener;

        initUI();
        mDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initUI() {
        // The dialog's theme follows the activity: if the activity is full screen, the dialog
        // hides the status bar too.
        if ( Utils.isFullScreen( mActivity ) ) {
            mDialog = new Dialog( mActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen );
        } else {
            mDialog = new Dialog( mActivity, android.R.style.Theme_Light_NoTitleBar );
        }

        mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        mDialog.setContentView( R.layout.dialog_payment );
        try ( InputStream inPageError = mActivity.getAssets().open( "page-error.html" ) ) {
            mPageErrorHtml = IOUtils.toString( inPageError );
            mPageErrorHtml = mPageErrorHtml.replace( "[BUTTONSTYLE]", "btnTryAgainGreen" );
        } catch ( Exception e ) {
            e.printStackTrace();
            return;
        }

        mDialog.findViewById( R.id.pb_loading ).startAnimation( AnimationUtils.loadAnimation( mActivity, R.anim.rotate_spinner ) );
        // This empty listener takes taps on the loading overlay so they don't reach the WebView
        // behind it while something is loading.
        mDialog.findViewById( R.id.loading_wrapper ).setOnClickListener( new OnClickListener() {

            @Override
            public void onClick( View v ) {
                // no handle event
            }
        } );

        mDialog.findViewById( R.id.img_close ).setOnClickListener( new OnClickListener() {

            @Override
            public void onClick( View v ) {
                mDialog.dismiss();
            }
        } );

        mWebView = mDialog.findViewById( R.id.webview );
        mWebView.getSettings().setJavaScriptEnabled( true );
        mWebView.setHorizontalScrollBarEnabled( false );
        mWebView.setVerticalScrollBarEnabled( false );

        // Bridge between HTML and AndroidCode
        mPaymentJavaScriptInterface = new PaymentJavaScriptInterface();
        // The page calls into mPaymentJavaScriptInterface through this name.
        mWebView.addJavascriptInterface( mPaymentJavaScriptInterface, PAYMENT_INTERFACE );

        // start loading data
        mDialog.findViewById( R.id.loading_wrapper ).setVisibility( View.VISIBLE );
        // The loading overlay stays visible until the session request returns.
        getSession();

        mDialog.setOnDismissListener( new OnDismissListener() {

            @Override
            public void onDismiss( DialogInterface dialog ) {
                // This runs on every dismissal: the close button, a failed session, a redirect in
                // the payment page, and a confirmation result.
                mOnPayServerSideListener.onDismissDialog();
            }
        } );
    }

    /**
     * The network call runs on a new thread, and its result is handled on the UI thread because it
     * changes views and the WebView.
     */
    public void getSession() {
        Log.e( "stk", "DialogPayment : getSession()" );
        new Thread( new Runnable() {

            @Override
            public void run() {
                String url = NameSpace.API_GET_SESSION;
                url += Utils.createSOAPParams( mActivity );
                final JSONObject session = ( JSONObject ) ServiceHelper.get( url, true );
                mActivity.runOnUiThread( new Runnable() {

                    @Override
                    public void run() {
                        mDialog.findViewById( R.id.loading_wrapper ).setVisibility( View.GONE );
                        // A reply counts as failed if it is null or if its JSON text contains
                        // "error" anywhere, in keys or values.
                        if ( session != null && !session.toString().contains( "error" ) ) {
                            try {
                                String sessionId = session.getString( SESSION_ID );
                                getCookies( sessionId );
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText( mActivity, "Can not load session", Toast.LENGTH_SHORT ).show();
                            mDialog.dismiss();
                        }
                    }
                } );
            }
        } ).start();
    }

    /**
     * The cookie page is expected to redirect to WEB_REDIRECT_DEFAULT once it is done; that
     * redirect is caught here and replaced by the payment page.
     */
    public void getCookies( String sessionId ) {
        Log.e( "stk", "DialogPayment : getCookies()" );
        mWebView.setWebViewClient( new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                boolean result = false;
                // Any URL that begins with the redirect address is stopped from loading, and
                // loadPackage starts instead; other URLs load as normal.
                if ( url.startsWith( NameSpace.WEB_REDIRECT_DEFAULT ) ) {
                    loadPackage();
                    result = true;
                } else result = super.shouldOverrideUrlLoading( view, url );
                return result;
            }
        } );
        // The arguments go in this order, so the template has to take the redirect address first
        // and the session id second.
        String url = String.format( NameSpace.WEB_GET_COOKIES, NameSpace.WEB_REDIRECT_DEFAULT, sessionId );
        url += Utils.createSOAPParams( mActivity );
        mWebView.loadUrl( url );
    }

    public void loadPackage() {
        Log.e( "stk", "DialogPayment : loadPackage()" );
        // Replaces the cookie-stage client, so from now on redirects follow the rules of the
        // payment page.
        mWebView.setWebViewClient( new WebViewClient() {

            @Override
            public void onPageStarted( WebView view, String url, Bitmap favicon ) {
                super.onPageStarted( view, url, favicon );
                mDialog.findViewById( R.id.loading_wrapper ).setVisibility( View.VISIBLE );
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url ) {
                boolean result = true;
                Log.e( "stk", "DialogPayment webview url=" + url );
                // A redirect that carries order_id, for example the redirect address plus
                // "?order_id=42", runs confirmBefore("42") and closes the dialog. The confirmation
                // thread keeps running after the dialog closes.
                if ( url.startsWith( NameSpace.WEB_REDIRECT_DEFAULT ) && url.contains( ORDER_ID ) ) {
                    if ( url.contains( ORDER_ID ) ) {
                        String orderID = Uri.parse( url ).getQueryParameter( ORDER_ID );
                        confirmBefore( orderID );
                    }
                    mDialog.dismiss();

                } else if ( url.equals( NameSpace.WEB_REDIRECT_DEFAULT ) ) {
                    mDialog.dismiss();
                } else {
                    result = super.shouldOverrideUrlLoading( view, url );
                }
                return result;
            }

            @Override
            public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
                super.onReceivedError( view, errorCode, description, failingUrl );
                // The failing URL is HTML-escaped before it goes into the error page, so quotes or
                // angle brackets in it can't break the markup; a null URL gives an empty link.
                String reloadLink = failingUrl == null ? "" : TextUtils.htmlEncode( failingUrl );
                view.loadDataWithBaseURL( null, mPageErrorHtml.replace( RELOAD_REPLACEMENT, reloadLink ), "text/html", "utf-8", null );
            }

            @Override
            public void onPageFinished( WebView view, String url ) {
                super.onPageFinished( view, url );
                // The function is injected again after every page finishes, including the error
                // page, because each new page load clears the page's globals.
                view.loadUrl( javascriptImplementation );
                mDialog.findViewById( R.id.loading_wrapper ).setVisibility( View.GONE );
            }
        } );

        String url = NameSpace.WEB_PAYMENT;
        url += Utils.createSOAPParams( mActivity );
        url += "&redirect_uri=" + NameSpace.WEB_REDIRECT_DEFAULT;
        mWebView.loadUrl( url );
    }

    /**
     * Reads the order_info field from the JSON the page sent and loads the order-info page with
     * the redirect address first and that value second. Bad JSON or a missing field is only
     * logged, and the WebView stays where it is.
     */
    public void getOrderInfo( String orderJSON ) {
        Log.e( "stk", "FragmentPayment : getOrderInfo(); orderJSON=" + orderJSON );
        try {
            JSONObject jsonOrder = new JSONObject( orderJSON );
            String order_info = jsonOrder.getString( ORDER_INFO );
            String url = String.format( NameSpace.WEB_ORDER_INFO, NameSpace.WEB_REDIRECT_DEFAULT, order_info );
            url += Utils.createSOAPParams( mActivity );
            mWebView.loadUrl( url );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the first confirmation on a background thread. A reply with status "1" counts as
     * success; any other status, or a reply without status, goes no further than onPayFailed or a
     * log entry.
     */
    public void confirmBefore( final String orderId ) {
        Log.e( "stk", "DialogPayment : confirmBefore(); orderId=" + orderId );
        new Thread( new Runnable() {

            @Override
            public void run() {
                final String check = "1";
                String url = String.format( NameSpace.API_CONFIRM_ORDER, check, orderId );
                url += Utils.createSOAPParams( mActivity );
                final JSONObject order = ( JSONObject ) ServiceHelper.get( url, true );
                mActivity.runOnUiThread( new Runnable() {

                    @Override
                    public void run() {
                        if ( order != null ) {
                            try {
                                String status = order.getString( STATUS );
                                if ( status.equals( "1" ) ) {
                                    // The host gets the listener before the overlay is shown, and
                                    // the dialog closes after both.
                                    mOnPayServerSideListener.onPaySuccessful( orderId, mOnTransactionInGameListener );
                                    mOnTransactionInGameListener.onProcessing();

                                    mDialog.dismiss();
                                } else {
                                    mOnPayServerSideListener.onPayFailed();
                                }
                            } catch ( Exception e ) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText( mActivity, "Payment Failed", Toast.LENGTH_SHORT ).show();
                            mOnPayServerSideListener.onPayFailed();
                            mDialog.dismiss();
                        }
                    }
                } );
            }
        } ).start();
    }

    /**
     * Sends the second confirmation with check "2"; the reply is ignored, so a failure here shows
     * nothing to the user or the host.
     */
    public void confirmAfter( final String orderId ) {
        Log.e( "stk", "FragmentPayment : confirmAfter(); orderId=" + orderId );
        new Thread( new Runnable() {

            @Override
            public void run() {
                String check = "2";
                String url = String.format( NameSpace.API_CONFIRM_ORDER, check, orderId );
                url += Utils.createSOAPParams( mActivity );
                ServiceHelper.get( url, true );
            }
        } ).start();
    }

    /**
     * Calls from JavaScript arrive on a WebView background thread, not the UI thread, so sohapay
     * posts its work to the UI thread before it touches the WebView.
     */
    private class PaymentJavaScriptInterface {

        @JavascriptInterface
        public void sohapay( final String orderText ) {
            mActivity.runOnUiThread( new Runnable() {

                @Override
                public void run() {
                    getOrderInfo( orderText );
                }
            } );
        }
    }

    /**
     * The overlay is added to the activity's content root, not to the dialog, so it stays on
     * screen after the dialog has closed.
     */
    private void showProcessing() {
        ViewGroup rootView = mActivity.findViewById( android.R.id.content );
        LayoutInflater inflater = LayoutInflater.from( mActivity );
        this.processingView = inflater.inflate( R.layout.layout_processing, null );
        this.processingView.findViewById( R.id.pb_loading ).startAnimation( AnimationUtils.loadAnimation( mActivity, R.anim.rotate_spinner ) );
        this.processingView.startAnimation( AnimationUtils.loadAnimation( mActivity, R.anim.top_in ) );
        rootView.addView( this.processingView );
    }

    /**
     * Needs processingView set by an earlier showProcessing. The view is hidden when the slide-out
     * animation ends, not removed, so each showProcessing attaches a new overlay.
     */
    private void hideProcessingDialog() {
        mActivity.runOnUiThread( new Runnable() {

            @Override
            public void run() {
                Animation topOut = AnimationUtils.loadAnimation( mActivity, R.anim.top_out );
                topOut.setAnimationListener( new AnimationListener() {

                    @Override
                    public void onAnimationStart( Animation animation ) {
                    }

                    @Override
                    public void onAnimationRepeat( Animation animation ) {
                    }

                    @Override
                    public void onAnimationEnd( Animation animation ) {
                        processingView.setVisibility( View.GONE );
                    }
                } );
                processingView.startAnimation( topOut );
            }
        } );

    }

    public interface OnTransactInGameListener {

        public void onProcessing();

        public void onFinished( String orderId );
    }

    public interface OnPayServerSideListener {

        public void onPaySuccessful( String orderId, OnTransactInGameListener listener );

        public void onPayFailed();

        public void onDismissDialog();
    }

}
