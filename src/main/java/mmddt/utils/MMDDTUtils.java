/*
 * Shared constants and Android helpers for the bridge and the base activity. The integer codes
 * fall into ranges: Java/Cocos message types (100-103), network states (101-104), login states
 * (50-52), user info states (10-12), SDK invite results (1-4) and scene ids. These ranges overlap,
 * so a code only has meaning together with the call that carries it. Instance methods check
 * connectivity, open settings screens and describe the device. Static helpers log and read the
 * package version, IMEI and MAC, returning "" when the service or package lookup fails.
 */
package mmddt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MMDDTUtils {
	private static final boolean showLog = true;
	
	
	
	/**
	 * Type codes for receiveCocosToJava and doPostInfoToJava; product lists use 100 toward Java
	 * and 101 toward the game.
	 */
	public static final int JavaAndCocosNetworkTypeProductToJava = 100;
	public static final int JavaAndCocosNetworkTypeProductToCocos = JavaAndCocosNetworkTypeProductToJava + 1;
	public static final int JavaAndCocosNetworkTypeTapjoyOfferWallToJava = JavaAndCocosNetworkTypeProductToJava + 2;
	public static final int JavaAndCocosNetworkTypeOfferWallToCocos = JavaAndCocosNetworkTypeProductToJava + 3;
	
	/**
	 * The Java-to-game separator is joined literally, while the game-to-Java one is a split regex
	 * with escaped pipes, since an unescaped | would mean alternation.
	 */
	public static final String JAVATOCOCO_REGULAREXPRESSION = "|javaToCoco|";
	public static final String COCOTOJAVA_REGULAREXPRESSION = "\\|cocoToJava\\|";
	
	
	//SCENE ID
	public static final int GAME_LOGIN_SCENE_ID = 0;
	/**
	 * Scene ids are offsets from the login scene's 0, e.g. GAME_MALL_SCENE_ID is 5 and
	 * GAME_PRELUDE_FIGHT_SCENE_ID is 11.
	 */
	public static final int GAME_HALL_SCENE_ID = GAME_LOGIN_SCENE_ID + 1;
	public static final int GAME_ARENA_SCENE_ID = GAME_LOGIN_SCENE_ID + 2;
	public static final int GAME_COUNTERPART_SCENE_ID = GAME_LOGIN_SCENE_ID + 3;
	public static final int GAME_GAMEUNION_SCENE_ID = GAME_LOGIN_SCENE_ID + 4;
	public static final int GAME_MALL_SCENE_ID = GAME_LOGIN_SCENE_ID + 5;
	public static final int GAME_RANKING_SCENE_ID = GAME_LOGIN_SCENE_ID + 6;
	public static final int GAME_FIGHT_ID = GAME_LOGIN_SCENE_ID + 7;
	public static final int GAME_UNION_SCENE_ID = GAME_LOGIN_SCENE_ID + 8; 
	public static final int GAME_REWARD_SCENE_ID = GAME_LOGIN_SCENE_ID + 10;
	public static final int GAME_MYUNION_SCENE_ID = GAME_LOGIN_SCENE_ID + 12;
	public static final int GAME_ROOM_ID = GAME_LOGIN_SCENE_ID + 13;
	public static final int GAME_UNION_WAR_CENTER_SCENE_ID = GAME_LOGIN_SCENE_ID + 14;
	public static final int GAME_UNION_WAR_GUILD_SCENE_ID = GAME_LOGIN_SCENE_ID + 15;
	public static final int GAME_UNION_WAR_PERSONAL_SCENE_ID = GAME_LOGIN_SCENE_ID + 16;
	public static final int GAME_UNION_WAR_ROOM_SCENE_ID = GAME_LOGIN_SCENE_ID + 17;
	public static final int GAME_AUCTION_SCENE_ID = GAME_LOGIN_SCENE_ID + 18;
	public static final int GAME_CHURCH_SCENE_ID = GAME_LOGIN_SCENE_ID + 19;
	public static final int GAME_PERSONAL_ROOM_SCENE_ID = GAME_LOGIN_SCENE_ID + 20;
	public static final int GAME_WINNER_ROOM_SCENE_ID = GAME_LOGIN_SCENE_ID + 21;
	public static final int GAME_PRELUDE_FIGHT_SCENE_ID = GAME_LOGIN_SCENE_ID + 11;

	public static final int GAME_NEW_LEAD_SCENE_ID = 100;
	
	public static final int GAME_CREATE_ROLE_SCENE_ID = 9999;
	
	public static final int ChannelManagerUserInfoStatusIsLogin = 10;
	public static final int ChannelManagerUserInfoStatusNotLogin = ChannelManagerUserInfoStatusIsLogin + 1;
	public static final int ChannelManagerUserInfoStatusNull = ChannelManagerUserInfoStatusIsLogin + 2;
	 
	/**
	 * Results of checkNetworkState: 101 wifi, 102 mobile, 103 no usable network, and 104 for any
	 * other connected type.
	 */
	public static final int ChannelManagerPhoneNetworkWIFI = 101;
	public static final int ChannelManagerPhoneNetworkMobile = ChannelManagerPhoneNetworkWIFI + 1;
	public static final int ChannelManagerPhoneNetworkClose = ChannelManagerPhoneNetworkWIFI + 2;
	private int ChannelManagerPhoneNetworkNone = ChannelManagerPhoneNetworkWIFI + 3;
	
	public static final int ChannelManagerLoginStateLoginSuccess = 50; 
	public static final int ChannelManagerLoginStateLoginError = ChannelManagerLoginStateLoginSuccess + 1; 
	public static final int ChannelManagerLoginStateLoginCancel = ChannelManagerLoginStateLoginSuccess + 2; 
	 
	public static final String ChannelManagerLoginSessionKey = "GAME_ONLOGIN_SESSION_KEY"; 
	
	public static final int GAME_SDK_INVITE_SUCCESS = 1;
	public static final int GAME_SDK_INVITE_FAIL = GAME_SDK_INVITE_SUCCESS + 1;
	public static final int GAME_SDK_INVITE_EXCEPTION = GAME_SDK_INVITE_SUCCESS + 2;
	public static final int GAME_SDK_INVITE_CANCEL = GAME_SDK_INVITE_SUCCESS + 3;
	
	/**
	 * Returns false for a null context, a missing ConnectivityManager or no active network;
	 * otherwise it returns the active network's isAvailable.
	 */
	public boolean isConnectingToInternet(Context aContext){
		if(aContext != null){
			ConnectivityManager connectivity = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) 
			{
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) 
				{
					return info.isAvailable() ; 
				}
			}
		} 
	      
	 
	    return false;
	}

	public void openWIFISetting(Context aContext){
		if(aContext != null){
			Intent lIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
			aContext.startActivity(lIntent);
		}
	}
	public void openWirelessSetting(Context aContext){
		if(aContext != null){
			Intent lIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			aContext.startActivity(lIntent);
		}
	}
	
	public int checkNetworkState(Context _Context){
		LOGInfo("mmddt","checkNetworkState");
 		// Connectivity is checked first, then the active network is read again for its type; e.g.
 		// an active Ethernet link is neither mobile nor wifi and gives 104.
 		if(!isConnectingToInternet(_Context)){
 			LOGInfo("mmddt","checkNetworkState ===== NETWORK NOT AVAILABLE");
			return ChannelManagerPhoneNetworkClose;
		}else {
			ConnectivityManager conMan = (ConnectivityManager) _Context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(conMan != null){
				NetworkInfo mNetworkInfo = conMan.getActiveNetworkInfo();
				if(mNetworkInfo != null && mNetworkInfo.isAvailable()){
					int type = mNetworkInfo.getType();
					 if(type == ConnectivityManager.TYPE_MOBILE){	
						 LOGInfo("mmddt","checkNetworkState ===== TYPE_MOBILE");
						return ChannelManagerPhoneNetworkMobile;
					 }else if(type == ConnectivityManager.TYPE_WIFI)	{
						 LOGInfo("mmddt","checkNetworkState ===== TYPE_WIFI");
						return ChannelManagerPhoneNetworkWIFI;
					}
				}
				LOGInfo("mmddt","checkNetworkState ===== OTHER TYPE NETWORK ");
				return ChannelManagerPhoneNetworkNone;
			}
		}			
		return ChannelManagerPhoneNetworkClose;		
	}
	
	public String checkDevice(){
		
		// The string has the form "Product MODEL: <model>,SDK_INT:<level>,RELEASE:<release>", and
		// receiveJNICallCheckDeviceInfo sends it to the native side.
		String deviceString ="Product MODEL: " + Build.MODEL
			    + ",SDK_INT:" + Build.VERSION.SDK_INT +",RELEASE:"
			    + Build.VERSION.RELEASE;
		LOGInfo("mmddt","deviceString:" + deviceString);
		return deviceString;
	}
	/**
	 * Both wrappers write to Logcat, and LOGInfo logs at debug level.
	 */
	public static void LOGE(String tag,String message){
		Log.e(tag, message);
	}
	public static void LOGInfo(String tag,String message){
		Log.d(tag, message);
	}
	/**
	 * Returns "" when the package lookup fails, after printing the stack trace.
	 */
	public static String getAPKVersionName(Activity activity){
		String result = "";
		PackageManager pm = activity.getPackageManager();
		try {
			PackageInfo packInfo = pm.getPackageInfo(activity.getPackageName(),0);
			result = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns an empty string when no telephony service is available; otherwise it returns
	 * whatever getDeviceId gives, which can be null.
	 */
	public static String getIMEI(Activity activity){
		TelephonyManager mgr = (TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE);
		return mgr == null ? "" : mgr.getDeviceId();
	}
	
	/**
	 * Returns an empty string when no wifi service is available; otherwise it returns the MAC
	 * address reported by the current connection info.
	 */
	public static String getMacAddress(Activity activity){
		WifiManager mgr = (WifiManager) activity.getSystemService(Activity.WIFI_SERVICE);
		return mgr == null ? "" : mgr.getConnectionInfo().getMacAddress();
	}
}
