/*
 * Wraps one private SharedPreferences file for the access token, user ids and last stored version
 * code, and reads the package's version and signing data through PackageManager. createSOAPParams
 * joins these stored and package values into the URL-encoded query tail that the SDK's requests
 * and login page append. The readers fall back to defaults instead of throwing, so a missing value
 * gives "", 0, -1 or null depending on the method.
 */
package vn.tormerex.game.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import java.net.URLEncoder;
import java.security.MessageDigest;

import vn.tormerex.game.sdk.R;

/**
 * The SDK's stored values (preferences "sp_sohagame", shared with SohaSDK.setUserConfig), the
 * game's package values and the common request parameters.
 */
public class Utils {

    private static final String PREFERENCES = "sp_sohagame";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String USER_ID_FACEBOOK = "user_id_facebook";
    private static final String RECENT_APP_VERSION_CODE = "recent_app_version_code";

    /**
     * Looked up on each call with MODE_PRIVATE, so all methods here share one file.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never saved.
     */
    public static String getString(Context context, String key) {
        // Unlike getSoapAccessToken and getUserId, which default to "", this gives null for a
        // missing key.
        return preferences(context).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously before returning, so the value is stored by the time the
        // call ends.
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getSoapAccessToken(Context context) {
        return preferences(context).getString(ACCESS_TOKEN, "");
    }

    public static void saveSoapAccessToken(Context context, String token) {
        saveString(context, ACCESS_TOKEN, token);
    }

    public static String getUserId(Context context) {
        return preferences(context).getString(USER_ID, "");
    }

    public static void saveUserId(Context context, String userId) {
        saveString(context, USER_ID, userId);
    }

    public static void vSaveUserIdFacebook(Context context, String userId) {
        saveString(context, USER_ID_FACEBOOK, userId);
    }

    public static int getRecentAppVersionCode(Context context) {
        // -1 means never stored, which differs from the 0 that getAppversionCode returns when the
        // package cannot be read.
        return preferences(context).getInt(RECENT_APP_VERSION_CODE, -1);
    }

    public static void vSaveRecentAppVersionCode(Context context) {
        // Stores the version code the installed package has now.
        preferences(context).edit().putInt(RECENT_APP_VERSION_CODE, getAppversionCode(context)).commit();
    }

    public static String getAppId(Context context) {
        return context.getString(R.string.app_id);
    }

    public static String getSdkVersion(Context context) {
        return context.getString(R.string.sdk_version);
    }

    /**
     * The game's versionName, or "" when the package cannot be read.
     */
    public static String getGameVersion(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? "" : info.versionName;
    }

    public static int getAppversionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Base64 SHA digest of the package's first signing certificate, as Facebook expects it; ""
     * when there is none.
     */
    public static String getKeyhash(Context context) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null) {
            return "";
        }
        try {
            for (Signature signature : info.signatures) {
                // "SHA" is the MessageDigest name for SHA-1; the digest goes out as Base64 without
                // line breaks.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyhash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                Log.e("stk", "Utils; keyhash=" + keyhash);
                return keyhash;
            }
        } catch (Exception e) {
            // A missing digest algorithm ends here and yields "".
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /**
     * The parameters every SDK request carries, each starting with '&'.
     */
    public static String createSOAPParams(Context context) {
        SharedPreferences sp = preferences(context);
        // Each value is URL-encoded, so a token "a b" is sent as access_token=a+b; version_code is
        // a number and goes as is. area_id and role_id read the "areaid" and "roleid" keys with an
        // empty default.
        return "&app_key=" + encode(getAppId(context))
                + "&access_token=" + encode(getSoapAccessToken(context))
                + "&user_id=" + encode(getUserId(context))
                + "&area_id=" + encode(sp.getString("areaid", ""))
                + "&role_id=" + encode(sp.getString("roleid", ""))
                + "&sdk_version=" + encode(getSdkVersion(context))
                + "&game_version=" + encode(getGameVersion(context))
                + "&version_code=" + getAppversionCode(context);
    }

    public static String encode(String value) {
        try {
            // null is sent as an empty value; URLEncoder writes spaces as '+' and other reserved
            // characters as %XX.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        try {
            // Asks for the app's own package; NameNotFoundException becomes null, which each
            // caller here checks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
