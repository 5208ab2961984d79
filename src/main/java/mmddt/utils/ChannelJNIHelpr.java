/*
 * Static bridge between the native game layer and Java. The onX methods and doPostInfoToJava push
 * Java-side events (login, logout, purchase, lifecycle, back key, network and device info) into
 * private native methods. The receiveJNICall*, receiveGet* and similar methods hand requests to
 * the single ChannelJNIHelpListener stored by initHelp. initHelp has to run first: the listener
 * and context start as null, and most forwarding methods use them without checking.
 * returnArrayCount and returnStringFromArray let an ArrayList be read one element at a time by
 * count and index.
 */
package mmddt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import java.util.ArrayList;

public class ChannelJNIHelpr {
	/**
	 * Shared by every forwarding method below; it holds one listener at a time, and each initHelp
	 * call replaces it.
	 */
	private static ChannelJNIHelpListener mJNIHelpListener = null;
	/**
	 * Used for the settings screens, the network check and URL launching; the wifi, wireless and
	 * network methods do nothing while it is null.
	 */
	private static Context mUtilsContext = null;
	public static void onReceiveNotification(int aNumber){
		receiveNotification(aNumber);
	}
	public static void onReceiveSdkInviteResult(String infos){
		sohagameSdkInviteResult(infos);
	}
	private static native void receiveNotification(int aNumber);
	private static native void sohagameSdkInviteResult(String infos);
	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException; the
	 * keep-screen-on flag keeps the display awake while this activity's window is visible.
	 */
	public static  void initHelp(ChannelJNIHelpListener aListener,Context context){
		mJNIHelpListener = aListener;
		mUtilsContext = context;
		
		((Activity)context).getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public static void receiveJNICallLogin(){
		mJNIHelpListener.doLogin();
	}
	public static void receiveJNICallShowUserInfo(String aUserID){	
		MMDDTUtils.LOGInfo("mmddt","receiveJNICallShowUserInfo java");
		mJNIHelpListener.showInfo(aUserID);
	}
	public static void receiveJNICallShowMyInfo(){	
		MMDDTUtils.LOGInfo("mmddt","receiveJNICallShowUserInfo java");
		mJNIHelpListener.showMyInfo();
	}
	public static void receiveJNICallOpenForums(){	
		MMDDTUtils.LOGInfo("mmddt","receiveJNICallOpenForums java");
		mJNIHelpListener.openForums();
	}
	public static void receiveJNICallOpenFbInvite(){	
		MMDDTUtils.LOGInfo("mmddt","receiveJNICallOpenFbInvite java");
		mJNIHelpListener.openFbInvite();
	}
	public static void receiveJNICallSocialRequest(String aString){	
		
	}public static void receiveJNICallGoToScene(String aSceneID){
		mJNIHelpListener.receiveSwitchScene(aSceneID);
	}
	public static void receiveJNICallRegister(String aUserName){
		mJNIHelpListener.receiveRegister(aUserName);
	}
	public static void shouldInitGame(){	
		initGame();
	}
	/**
	 * A null aOthers is replaced by an empty list, so loginResualt always receives a list that
	 * returnArrayCount and returnStringFromArray can walk.
	 */
	public static void onLoginSuccess(int aType,String aUserID,String aUserName,ArrayList<String> aOthers){  //java -> cpp  login success
		MMDDTUtils.LOGInfo("mmddt","onLoginSuccess jvaa");
		if(aOthers == null){
			aOthers = new ArrayList<String>();
		}

		loginResualt(aType,aUserID,aUserName,aOthers);
	}
	public static void onLogout(Boolean isSuccess){   // java -> cpp logout success
	    MMDDTUtils.LOGInfo("mmddt", "onLogout java");
	    logoutResualt(isSuccess);

	}
	public static void onIslogin(int type){   // java -> cpp 
		MMDDTUtils.LOGInfo("mmddt", "onIslogin java");
		isLoginResualt(type);
	}
	public static void onLogoInit(Boolean isSuccess){  //java -> cpp  init success
		logoInitResualt(isSuccess);
	}
	public static void onBackKeyDown(){
		onReciveShouldBack();
	}
	public static void onGameEnterBackground(){		
		onEnterBackground();
	}
	public static void onGameEnterForeground(){		
		onEnterForeground();
	}
	public static void showAnnounceWebView(String aURL){
		mJNIHelpListener.showAnnounceWebView(aURL);
	}
	public static void receiveJNICallInitSDK(){	
		mJNIHelpListener.initSDK();
	}
	public static void receiveJNICallPurshase(float cost,String order){	
		mJNIHelpListener.doPurshase(cost,order);
	}
	
	public static void receiveJNICallShowInfo(){
		mJNIHelpListener.ShowInfo();
	}
	public static void receiveJNICallLogout(){	
		mJNIHelpListener.doLogout();
	}
	public static void receiveJNICallIsLogin(){	
		mJNIHelpListener.doIslogin();
	}
	public static String receiveGetPhoneIMEI(){
		return mJNIHelpListener.getPhoneIMEI();
	}
	public static String receiveGetPhoneMacAddress(){
		return mJNIHelpListener.getPhoneMacAddress();
	}
	public static void onPurchaseFilish(boolean aSuccess,String aOrderID){
		MMDDTUtils.LOGE("mmddt","onPurchaseFilish " + aOrderID);
		purchaseFilish(aSuccess, aOrderID);
	}
	public static void doInsertUserIDAndAreaToShGame(String aUserID,String aArea){
		mJNIHelpListener.insertRoleIDAndAreaIDToSohaSDK(aUserID,aArea);
	}
	public static void receiveJNICallOpenWifiSetting(){
		if(mUtilsContext != null){
			new MMDDTUtils().openWIFISetting(mUtilsContext);
		}	
	}
	public static void receiveJNICallOpenWirelessSetting(){	
		if(mUtilsContext != null){
			new MMDDTUtils().openWirelessSetting(mUtilsContext);
		}
	}
	/**
	 * Nothing reaches networkStatus when no context is stored; otherwise the code from
	 * MMDDTUtils.checkNetworkState (101 wifi, 102 mobile, 103 off, 104 other) is logged and passed
	 * on.
	 */
	public static void receiveJNICallCheckNetwork(){	
		if(mUtilsContext != null){
			int state = new MMDDTUtils().checkNetworkState(mUtilsContext);

			MMDDTUtils.LOGInfo("mmddt", Integer.toString(state));
			networkStatus(state);
		}
	}
	/**
	 * Unlike the network check this needs no stored context, because checkDevice reads only Build
	 * fields.
	 */
	public static void receiveJNICallCheckDeviceInfo(){	
		String deviceStr = new MMDDTUtils().checkDevice();
		MMDDTUtils.LOGInfo("mmddt", deviceStr);
		deviceInfo(deviceStr);
	}
	/**
	 * Null or empty URLs are ignored; any other string is parsed and opened with ACTION_VIEW
	 * through the stored context.
	 */
	public static void receiveJNICallShowURL(String aUrl){	
		if(aUrl != null && aUrl.length() > 0){
			Uri uri = Uri.parse(aUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mUtilsContext.startActivity(intent);
		}
		
	}
	
	/**
	 * This is the generic typed channel toward Java; MMDDTUtils holds the type codes, e.g. 100
	 * carries product ids here and 101 carries them back through doPostInfoToJava.
	 */
	public static void receiveJNICallcocosToJava(int aType,String aInfo){
		mJNIHelpListener.receiveCocosToJava(aType, aInfo);
	}
	public static void doPostInfoToJava(int aType,String aInfo){
		javaToCocosInfo(aType, aInfo);
	}
	 
	private static native void loginResualt(int aType,String aUserID,String aUserName,ArrayList<String> aOthers);
	private static native void initGame();
	private static native void logoutResualt(Boolean isSuccess);
	private static native void isLoginResualt(int type);
	
	private static native void logoInitResualt(Boolean isSuccess);
	private static native void purchaseFilish(boolean aSuccess,String aOrderID);
	private static native void deviceInfo(String info);
	private static native void networkStatus(int state);
	private static native void onReciveShouldBack(); 
	private static native void onEnterBackground();
	private static native void onEnterForeground();
	private static native void javaToCocosInfo(int aType,String aInfo);
	//-----------------------------------------------------------------------------------
	public interface ChannelJNIHelpListener{
		public void doLogin();
		public void receiveSwitchScene(String aSceneID);
		public void receiveRegister(String aUserName);
		public void showAnnounceWebView(String aUrl);
		public void initSDK();
		public void doPurshase(float cost,String order);
		public void ShowInfo(); 
		public void doLogout();
		public void doIslogin();
		public String getPhoneIMEI();
		public String getPhoneMacAddress();
		public void insertRoleIDAndAreaIDToSohaSDK(String aRoleID,String aAreaID);
		public void receiveCocosToJava(int aType,String aInfo);
		public void openForums();
		public void openFbInvite();
		public void showMyInfo();
		public void showInfo(String aUserID);
		public void setFloatButtonVisible(String flag);
		
	}

	public static void setFloatButtonVisible(String flag) {
		mJNIHelpListener.setFloatButtonVisible(flag);
	}
	/**
	 * Counts only objects whose class is exactly ArrayList, so subclasses and other collections
	 * give 0; a list of three strings gives 3. A null argument throws NullPointerException from
	 * getClass.
	 */
	public static int returnArrayCount(Object aObj){
		int count = 0;
		if(aObj.getClass() == ArrayList.class){
			ArrayList<Object> list = (ArrayList<Object>)aObj;
			count = list.size();
			MMDDTUtils.LOGE("mmddt","arrayCount:" + count);  
		}
		return count;
	}
	
	/**
	 * Returns "" for a non-ArrayList or for an index at or beyond the size, e.g. index 3 of a
	 * three-element list; a negative index reaches list.get and throws, and a non-String element
	 * throws ClassCastException.
	 */
	public static String returnStringFromArray(Object aObj,int aIndex){
		String s = "";
		if(aObj.getClass() == ArrayList.class){
			ArrayList<Object> list = (ArrayList<Object>)aObj;
			if(aIndex < list.size()){
				s = (String)list.get(aIndex);
				MMDDTUtils.LOGE("mmddt","arrayString:" + s);  
			}
		}	
		return s;
	}
}
