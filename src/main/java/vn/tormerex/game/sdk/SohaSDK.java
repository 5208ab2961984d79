/*
 * Connects a game activity to several services: sign-in and payment dialogs, a floating button,
 * Facebook, Google Analytics, push registration, an image loader and usage logs. The constructor
 * runs a fixed chain of setup steps. The host activity is expected to forward its pause, resume,
 * new-intent, activity-result and destroy callbacks, so the button, login dialog and Facebook
 * session follow the activity's lifecycle. Login, logout, payment and user-config calls open
 * dialogs or clear stored state and send logs, with network work run on new threads. A static
 * button reference and a static destroyed flag are shared by every instance and by the static
 * notification poller, which reschedules itself every minute until it sees the flag set.
 */
package vn.tormerex.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tormerex.tracking.SohaCorpCpi;

import java.io.File;

import org.json.JSONObject;

import vn.tormerex.game.sdk.facebook.Permissions;
import vn.tormerex.game.sdk.facebook.SohaFacebook;
import vn.tormerex.game.sdk.facebook.SohaFacebookConfiguration;
import vn.tormerex.game.sdk.mysoha.MysohaButton;
import vn.tormerex.game.sdk.mysoha.NotificationListener;
import vn.tormerex.game.sdk.service.ServiceHelper;
import vn.tormerex.game.sdk.utils.LogUtils;
import vn.tormerex.game.sdk.utils.NameSpace;
import vn.tormerex.game.sdk.utils.Utils;

public class SohaSDK {


    int mDefaultOrientation;
    String title;
    String content;
    String url;
    /**
     * Static, so at most one floating button exists per process. Each show call destroys the
     * previous button before replacing it, and onDestroy and hideMysohaButton set this back to
     * null.
     */
    static MysohaButton mSohaButton = null;
    GoogleAnalytics mGoogleAnalytics;
    /**
     * Set by onDestroy and cleared by onResume. The notification poller reads it one minute after
     * each request, and only a true value at that moment ends its loop.
     */
    static boolean onDestroy = false;
    boolean dataOk = true;
    /**
     * Source of every preference, string resource and dialog used below.
     */
    public Activity mActivity;
    /**
     * Null until login is called, so onResume and onNewIntent skip forwarding before the first
     * login.
     */
    DialogLogin mDialogLogin;

    public SohaSDK(Activity a) {
        this.mActivity = a;
        initSDK();
    }

    /**
     * Each step is also public and can be run again on its own. The analytics step leaves a
     * background thread that may still be running after the constructor returns.
     */
    private void initSDK() {
        initMysohaConfig();
        initOther();
        initImageLoader();
        initGoogleAnalytics();
        initSohaFacebook();
        initGCM();
    }

    /**
     * Writes each of three keys with its own name as the value, but only when Utils.getString
     * returns null. A value stored earlier under the same key is therefore kept.
     */
    public void initMysohaConfig() {

        if (Utils.getString(mActivity, "vcc.com.sohagame.dev") == null) {
            Utils.saveString(mActivity, "vcc.com.sohagame.dev", "vcc.com.sohagame.dev");
        }

        if (Utils.getString(mActivity, "vcc.com.sohagame.LoginActivity") == null) {
            Utils.saveString(mActivity, "vcc.com.sohagame.LoginActivity", "vcc.com.sohagame.LoginActivity");
        }

        if (Utils.getString(mActivity, "http://mysoha.example/mysoha") == null) {
            Utils.saveString(mActivity, "http://mysoha.example/mysoha", "http://mysoha.example/mysoha");
        }
    }

    public void initOther() {
        CookieSyncManager.createInstance(mActivity);
        // Uses external storage when it is mounted, otherwise the app's cache directory, and
        // publishes the choice through the shared NameSpace.STORAGE_PATH. mkdir creates only the
        // last folder level.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            NameSpace.STORAGE_PATH = Environment.getExternalStorageDirectory() + "/SDK";
        } else {
            NameSpace.STORAGE_PATH = mActivity.getCacheDir().getPath() + "/SDK";
        }
        File f = new File(NameSpace.STORAGE_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        Utils.getKeyhash(mActivity);
        // Reports an app activation to Facebook app events under the application id from
        // resources.
        AppEventsLogger.activateApp(mActivity, mActivity.getString(R.string.applicationId));
    }

    /**
     * Only stores the configuration, with seven permissions and an everyone audience. No Facebook
     * session is opened here.
     */
    public void initSohaFacebook() {
        Permissions[] permissions = new Permissions[]{
                Permissions.PUBLISH_ACTION,
                Permissions.PUBLIC_PROFILE,
                Permissions.EMAIL,
                Permissions.USER_PHOTOS,
                Permissions.USER_BIRTHDAY,
                Permissions.USER_LOCATION,
                Permissions.PUBLISH_STREAM
        };
        SohaFacebookConfiguration configuration = new SohaFacebookConfiguration.Builder()
                .setAppId(mActivity.getString(R.string.applicationId))
                .setNamespace("SohaGameFacebook")
                .setPermissions(permissions)
                .setDefaultAudience(SessionDefaultAudience.EVERYONE)
                .build();
        SohaFacebook.setConfiguration(configuration);
    }

    public void initGCM() {
        // These checks throw when the device or manifest lacks push support. The exception is only
        // printed, and the registration lookup below still runs.
        try {
            GCMRegistrar.checkDevice(mActivity);
            GCMRegistrar.checkManifest(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String regId = GCMRegistrar.getRegistrationId(mActivity);
        // An empty id means the device is not registered yet, so registration is requested with
        // the project id. The new id arrives later through the push broadcast, not in this method.
        if (regId.equals("")) {
            GCMRegistrar.register(mActivity, mActivity.getString(R.string.gcm_project_id));
            Log.e("stk", "SohaSDK; GCM registering device..");
        } else {
            LogUtils.logDeviceId(mActivity, regId);
            Log.e("stk", "SohaSDK; GCM already registered device; regId=" + regId);
        }
    }

    public void initImageLoader() {
        // Configures the process-wide ImageLoader: worker threads two steps below normal priority,
        // a 2 * 1024 * 1024 = 2,097,152 byte weak-reference memory cache holding one size per
        // image, disk cache files named by MD5, and tasks run first in, first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mActivity)

                // You can pass your own memory cache implementation/你可以通过自己的内存缓存实现

                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCacheSize(2 * 1024 * 1024).memoryCache(new WeakMemoryCache())

                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).build();
        // Initialize ImageLoader with configuration.
        // 初始化
        ImageLoader.getInstance().init(config);
    }

    public void initGoogleAnalytics() {
        mGoogleAnalytics = GoogleAnalytics.getInstance(mActivity);
        // Two fixed trackers each get one view on every construction. The third tracker's id comes
        // from the server below.
        Tracker t = mGoogleAnalytics.getTracker("UA-XXXXXXXX-1");
        t.sendView("All Sohagame - Android");
        t = mGoogleAnalytics.getTracker("UA-XXXXXXXX-2");
        t.sendView("All Android");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fetches a per-app tracking code and view name from NameSpace.API_GA_ID plus
                    // the app id, reading "ga_code" and "goolge_default_class_name". Any network
                    // or JSON failure is printed and the third view is skipped.
                    String result = ServiceHelper.get(NameSpace.API_GA_ID + Utils.getAppId(mActivity));
                    JSONObject jSon = new JSONObject(result);
                    String ga_code = jSon.getString("ga_code");
                    Tracker t = mGoogleAnalytics.getTracker(ga_code);
                    String view = jSon.getString("goolge_default_class_name");
                    t.sendView(view);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }


    public void onPause() {
        Log.e("stk", "SohaSDK.onPause()");
        // Hides the button but marks it pending, so onResume shows it again. A button removed by
        // hideMysohaButton is null and stays gone.
        if (mSohaButton != null) {
            mSohaButton.setPendingShow(true);
            mSohaButton.hide();
        }

        // Logs end_game and sends action "1" off the UI thread. onResume mirrors this with
        // start_game and "0".
        LogUtils.logGameState(mActivity, "end_game");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SohaCorpCpi.sendLogAction(mActivity.getApplicationContext(), "1", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void onResume() {
        Log.e("stk", "SohaSDK.onResume()");
        // Clearing the flag here lets a poller chain continue if its next check comes after this
        // resume.
        onDestroy = false;
        if (mDialogLogin != null) {
            mDialogLogin.onResume();
        }
        if (mSohaButton != null && mSohaButton.getPendingShow()) {
            mSohaButton.setPendingShow(false);
            mSohaButton.show();
        }

        LogUtils.logGameState(mActivity, "start_game");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SohaCorpCpi.sendLogAction(mActivity.getApplicationContext(), "0", "");
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }

    public void onNewIntent(Intent intent) {
        Log.e("stk", "SohaSDK.onNewIntent()");
        if (mDialogLogin !=null) {
            mDialogLogin.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("stk", "SohaSDK.onActivityResult()");

        // Without this forward, Facebook login results would never reach the active Session. When
        // there is no session, the result is ignored.
        if (Session.getActiveSession() !=null) {
            Session.getActiveSession().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }
    public void onDestroy() {
        Log.e("stk", "SohaSDK.onDestroy()");
        // The flag and the button are static, so this affects every instance and stops any running
        // notification poller at its next check.
        onDestroy = true;
        if (mSohaButton != null) {
            mSohaButton.onDestroy();
            mSohaButton = null;
        }
    }

    public void login(DialogLogin.OnLoginListener onLoginListener) {
        // Replaces any earlier dialog reference, so lifecycle forwarding goes only to the newest
        // dialog.
        mDialogLogin = new DialogLogin(mActivity, onLoginListener);
        vSendLogConfirm();
    }

    public void logout(DialogLogin.OnLogoutListener listener) {
        // Clears the stored access token and all WebView cookies before ending the Facebook
        // session.
        Utils.saveSoapAccessToken(mActivity,"");

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        // Also closes a session that can be reopened from the token cache, so a cached token does
        // not restore the Facebook login.
        if (Session.openActiveSessionFromCache(mActivity) != null) {
            Session.openActiveSessionFromCache(mActivity).closeAndClearTokenInformation();
        }

        Session.setActiveSession(null);
        // The listener runs synchronously, before the logout log, button removal and Facebook
        // user-id reset that follow.
        listener.onLogoutSuccessful();

        LogUtils.logGameState(mActivity, "logout");
        hideMysohaButton();
        Utils.vSaveUserIdFacebook(mActivity, "");
    }

    /**
     * Relies on DialogPayment's own dismiss listener to notify onPayListener.
     */
    public void pay(DialogPayment.OnPayServerSideListener onPayListener) {
        new DialogPayment(mActivity, onPayListener);
    }

    public void pay(final DialogPayment.OnPayServerSideListener onPayListener, final DialogInterface.OnDismissListener onDismissListener) {
        DialogPayment dPayment = new DialogPayment(mActivity, onPayListener);
        // A dialog keeps one dismiss listener, so this one also tells the pay listener, as
        // DialogPayment's own does.
        dPayment.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The pay listener is told first, then the caller's listener.
                onPayListener.onDismissDialog();
                onDismissListener.onDismiss(dialog);
            }
        });
    }

    /**
     * Static, so the button belongs to whichever activity was passed last. The old button is
     * destroyed first, so two never overlap.
     */
    public static void showMysohaButton(Activity mActivity) {
        if (mSohaButton != null) {
            mSohaButton.onDestroy();
        }
        mSohaButton = new MysohaButton(mActivity);
    }

    /**
     * Same as the overload above, but places the new button at the given position.
     */
    public static void showMysohaButton(Activity mActivity, int posX, int posY) {
        if (mSohaButton != null) {
            mSohaButton.onDestroy();
        }
        mSohaButton = new MysohaButton(mActivity, posX, posY);
    }

    public static void hideMysohaButton() {
        if (mSohaButton != null) {
            mSohaButton.onDestroy();
            mSohaButton = null;
        }
    }

    /**
     * Each call starts its own polling chain, so calling it twice doubles the requests.
     */
    public static void registerNotificationListener(final Activity activity, final NotificationListener notificationListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The request runs on a new thread. The user id, app key, token and version values
                // are read fresh on every round.
                final String result = ServiceHelper.get("https://sdk2mysoha.example/public/getNotifications?user_id=" + Utils.getUserId(activity) +
                        "&app_key=" + Utils.getAppId(activity) +
                        "&counter=1&token=" + Utils.getSoapAccessToken(activity) +
                        "&device_type=android" + "&sdk_version=" + Utils.getSdkVersion(activity) + "&game_version=" + Utils.getGameVersion(activity));

                // Parsing and the callback run on the UI thread. The Handler is created there, so
                // the delayed retry also runs on the main looper.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For example, the response {"result":{"total":3}} gives onCounter(3).
                            // A missing field or a failed request skips the callback for this
                            // round only.
                            int numb = new JSONObject(result).getJSONObject("result").getInt("total");

                            notificationListener.onCounter(numb);
                            Log.e("stk", "Notification Numb:"+numb);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Poll again in a minute, also after a failed request, unless the SDK was
                        // destroyed meanwhile
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!onDestroy)
                                {
                                    registerNotificationListener(activity, notificationListener);
                                }
                            }
                        }, 60000);
                    }
                });
            }
        }).start();
    }

    /**
     * Both values are committed to the "sp_sohagame" preferences on the calling thread before the
     * background request starts. The response of that request is ignored.
     */
    public void setUserConfig(String areaId, String roleId) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences("sp_sohagame", Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString("areaid", areaId).commit();
        mSharedPreferences.edit().putString("roleid", roleId).commit();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String params = Utils.createSOAPParams(mActivity);
                ServiceHelper.getWithoutResponse(NameSpace.API_LOG_USER + params);
            }
        }).start();
    }

    public String getSDKVersion() {
        return mActivity.getString(R.string.sdk_version);
    }


    /**
     * Sends the confirm log only when the current version code differs from the last confirmed
     * one. For example, if the current code is 12 and the stored code is 11, it sends "12".
     */
    private void vSendLogConfirm() {
        final int finalAppVersionCode = Utils.getAppversionCode(mActivity);
        if (finalAppVersionCode != Utils.getRecentAppVersionCode(mActivity)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    boolean isSuccess;
                    try {
                        isSuccess = SohaCorpCpi.sendLogConfirm(mActivity, Integer.toString(finalAppVersionCode));
                        Log.e("SohaSDK", "Send log confirm = " + isSuccess);
                        // The version is saved only on success, so a failed or thrown send is
                        // retried on the next login.
                        if (isSuccess) {
                            Utils.vSaveRecentAppVersionCode(mActivity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
