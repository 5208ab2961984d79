/*
 * Connects the native game engine to the SDK. The activity loads the native game library and
 * passes lifecycle and activity-result callbacks to mSohaSDK. It implements the base-activity
 * hooks (login, purchase, logout, login check, invite, floating button) by calling the SDK on the
 * UI or GL thread, and it reports outcomes back through ChannelJNIHelpr static callbacks. Each
 * hook that uses the SDK calls checkShsdk first so mSohaSDK exists, and then calls the superclass
 * hook.
 */
package com.ixdevel.mmddt;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mmddt.utils.ChannelJNIHelpr;
import mmddt.utils.MMDDTBaseActivity;
import mmddt.utils.MMDDTUtils;

import vn.tormerex.game.sdk.DialogLogin;
import vn.tormerex.game.sdk.DialogPayment;
import vn.tormerex.game.sdk.SohaSDK;
import vn.tormerex.game.sdk.facebook.OnInviteListener;
import vn.tormerex.game.sdk.facebook.SohaFacebook;
import vn.tormerex.game.sdk.utils.Utils;

public class MMDDT extends MMDDTBaseActivity {

    SohaSDK mSohaSDK;
    String mAreaId = "test_area_id";
    String mRoleId = "test_role_id";

    private String showUserID = "";

    static {
        // Loading happens in the static initializer, so the library is present before any instance
        // of the activity runs.
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSohaSDK is first created here; checkShsdk recreates it in later hooks if it is ever
        // null.
        mSohaSDK = new SohaSDK(MMDDT.this);
        ChannelJNIHelpr.initHelp(MMDDT.this, this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the SDK, whatever the request code, so results for activities it
        // launched are delivered to it.
        mSohaSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check runs before each call to mSohaSDK, so a lifecycle call arriving with no
        // SDK instance does not throw NullPointerException.
        checkShsdk();
        mSohaSDK.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkShsdk();
        mSohaSDK.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkShsdk();
        mSohaSDK.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        checkShsdk();
        mSohaSDK.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void insertRoleIDAndAreaIDToSohaSDK(String aRoleID, String aAreaID) {
        checkShsdk();
        // The argument order is swapped: this hook receives role then area, but setUserConfig
        // takes area then role.
        mSohaSDK.setUserConfig(aAreaID, aRoleID);
        super.insertRoleIDAndAreaIDToSohaSDK(aRoleID, aAreaID);
    }


    @Override
    public void doLogin() {
        LOGInfo("mmddt", "doLogin");
        checkShsdk();
        // The login is only posted to the UI thread, so super.doLogin runs before the login
        // finishes and the result arrives later through mOnLoginListener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSohaSDK.login(mOnLoginListener);
            }
        });
        super.doLogin();
    }

    /**
     * Only the user id is passed on to native code; the access token received on success is not
     * forwarded.
     */
    private DialogLogin.OnLoginListener mOnLoginListener = new DialogLogin.OnLoginListener() {
        @Override
        public void onLoginSuccessful(String id, String soapAccessToken) {
            LOGInfo("mmddt", "onLoginSuccessful id" + id);

            // Success and failure (reported as a cancel) both go through onLoginSuccess with the
            // same channel tag, and a failure passes an empty id.
            ChannelJNIHelpr
                    .onLoginSuccess(MMDDTUtils.ChannelManagerLoginStateLoginSuccess, "shgameAndroid", id, null);
        }

        @Override
        public void onLoginFailed() {
            LOGInfo("mmddt", "onLoginFailed");
            ChannelJNIHelpr.onLoginSuccess(MMDDTUtils.ChannelManagerLoginStateLoginCancel, "shgameAndroid", "", null);
        }
    };


    @Override
    public void initSDK() {
        LOGE("mmddt", "initSDk");
        checkShsdk();
        createKeyhash();
        // The logo step is reported as done (true) right away, without waiting for any SDK
        // response.
        ChannelJNIHelpr.onLogoInit(true);
        super.initSDK();
    }


    /**
     * For each signing certificate, a SHA (SHA-1) digest is computed and logged Base64-encoded.
     * For example, one certificate gives a 20-byte digest, which logs as 28 Base64 characters plus
     * the newline that DEFAULT adds. A lookup or algorithm failure is printed and ends the loop.
     */
    public void createKeyhash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LOGE("KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (
                NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ShowInfo() {

        super.ShowInfo();
    }


    @Override
    public void doPurshase(float cost, String order) {
        checkShsdk();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSohaSDK.pay(onPayServerSideListener);
            }
        });
        super.doPurshase(cost, order);
    }

    private DialogPayment.OnPayServerSideListener onPayServerSideListener = new DialogPayment.OnPayServerSideListener() {
        @Override
        public void onPayFailed() {
            LOGInfo("mmddt", "onPayFailed");

        }

        @Override
        public void onPaySuccessful(final String orderId, final DialogPayment.OnTransactInGameListener onTransactInGameListener) {

            LOGInfo("mmddt", "MainActivity, onPaySucessful, orderId=" + orderId);

            // Handler() binds to the calling thread's Looper. After 3000 ms it reports the order
            // to native code as finished, then tells the SDK the in-game transaction is done.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Game developers can now effectively add inGame goods to players

                    ChannelJNIHelpr.onPurchaseFilish(true, orderId);
                    onTransactInGameListener.onFinished(orderId);
                }
            }, 3000);
        }

        @Override
        public void onDismissDialog() {

        }
    };


    @Override
    public void doLogout() {
        checkShsdk();
        // Any flag other than "yes" hides the floating button, so this hides it before logging
        // out.
        setFloatButtonVisible("no");
        // Logout is posted to the GL thread, not the UI thread, and native code hears of it only
        // through the success callback.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mSohaSDK.logout(new DialogLogin.OnLogoutListener() {
                    @Override
                    public void onLogoutSuccessful() {
                        ChannelJNIHelpr.onLogout(true);
                    }
                });
            }
        });
        super.doLogout();
    }

    @Override
    public void doIslogin() {
        // A non-empty stored access token counts as logged in; for example, "" reports NotLogin.
        ChannelJNIHelpr.onIslogin(Utils.getSoapAccessToken(this).length() > 0
                ? MMDDTUtils.ChannelManagerUserInfoStatusIsLogin : MMDDTUtils.ChannelManagerUserInfoStatusNotLogin);
        super.doIslogin();
    }

    @Override
    public void openForums() {
        super.openForums();
    }

    @Override
    public void openFbInvite() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SohaFacebook.getInstance(MMDDT.this).inviteFriends(new OnInviteListener() {

                    @Override
                    public void onFail(String reason) {
                        // Results are sent as a status code, the JAVATOCOCO_REGULAREXPRESSION
                        // separator, then the detail. For example, three successful invites send
                        // GAME_SDK_INVITE_SUCCESS + separator + "3", while a cancel sends only the
                        // cancel code.
                        ChannelJNIHelpr.onReceiveSdkInviteResult(MMDDTUtils.GAME_SDK_INVITE_EXCEPTION + MMDDTUtils.JAVATOCOCO_REGULAREXPRESSION + reason);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ChannelJNIHelpr.onReceiveSdkInviteResult(MMDDTUtils.GAME_SDK_INVITE_EXCEPTION + MMDDTUtils.JAVATOCOCO_REGULAREXPRESSION + throwable.getMessage());
                    }

                    @Override
                    public void onComplete(int countInviteSuccess) {
                        ChannelJNIHelpr.onReceiveSdkInviteResult(MMDDTUtils.GAME_SDK_INVITE_SUCCESS + MMDDTUtils.JAVATOCOCO_REGULAREXPRESSION + countInviteSuccess);
                    }

                    @Override
                    public void onCancel() {
                        ChannelJNIHelpr.onReceiveSdkInviteResult(String.valueOf(MMDDTUtils.GAME_SDK_INVITE_CANCEL));
                    }
                });
            }
        });
        super.openFbInvite();
    }

    @Override
    public void showInfo(String aUserID) {
        super.showInfo(aUserID);
    }

    @Override
    public void showMyInfo() {
        super.showMyInfo();
    }

    /**
     * This is the lazy creation that every SDK-using hook relies on before touching mSohaSDK.
     */
    private void checkShsdk() {
        if (mSohaSDK == null) {
            mSohaSDK = new SohaSDK(MMDDT.this);
        }
    }

    @Override
    public void setFloatButtonVisible(final String flag) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The comparison is exact and case-sensitive. A null flag throws inside the
                    // try, and the exception is caught and printed.
                    if (flag.equals("yes")) {
                        SohaSDK.showMysohaButton(MMDDT.this);
                    } else {
                        SohaSDK.hideMysohaButton();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
