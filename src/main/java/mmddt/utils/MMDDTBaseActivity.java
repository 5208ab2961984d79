/*
 * Base Cocos2d-x activity that answers the bridge's listener calls and reports its own lifecycle
 * to the native game. onCreate triggers initGame unless a subclass waits for an SDK, and onResume
 * and onPause send foreground and background events. A flag gates the background event, and the
 * SDK-facing listener methods clear it, so leaving for an SDK screen is not reported as
 * backgrounding. The listener methods mostly record state (scene, user name, role and area ids) or
 * leave SDK work to subclasses. A centered WebView dialog shows announcement pages.
 */
package mmddt.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.ixmelor.gamebansung.gameiga.R;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MMDDTBaseActivity extends Cocos2dxActivity implements ChannelJNIHelpr.ChannelJNIHelpListener {
	/**
	 * True after onStart and onResume; cleared by doLogin, doPurshase, ShowInfo, showMyInfo,
	 * showInfo, openForums and openFbInvite. Example: doPurshase clears it, the purchase screen
	 * pauses the activity, and onPause sends no background event; the following onResume sends
	 * foreground and sets it again.
	 */
	private boolean canPostToBackGroundMessage = false;

	/**
	 * Written by showAnnounceWebView and read later on the UI thread when the dialog is built.
	 */
	private String url = null;

	/**
	 * Stays -1 until receiveSwitchScene parses a numeric scene id, and returns to -1 after any
	 * non-numeric one.
	 */
	protected int _currentScene = -1;
	
	protected String _userName = null;
	protected String _userID = null;
	protected String _serverID = null; 
	/**
	 * Announcement dialog; the layout passed in must contain an announce_web WebView and a
	 * btn_announce_back button.
	 */
	public class CustomDialog extends Dialog {

		private static final int default_width = 488; // 默认宽度
		private static final int default_height = 288;

		@SuppressWarnings("deprecation")
		public CustomDialog(Context context, int layout, int style, String url) {
			this(context, default_width, default_height, layout, style, url);
		}

		@SuppressLint("InlinedApi")
		public CustomDialog(Context context, int width, int height, int layout,
				int style, String url) {
			super(context, style);
			setContentView(layout);

			WebView mWebView = this.findViewById(R.id.announce_web);

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

			// Every link followed inside the page loads in the same WebView, and returning true
			// keeps navigation inside the dialog.
			mWebView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			mWebView.loadUrl(url);

			Button mBackBtn = this.findViewById(R.id.btn_announce_back);

			mBackBtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses through the outer mDialog field, which showAnnounceWebView sets to
					// this dialog before showing it.
					mDialog.dismiss();
				}
			});
			Resources mResources = context.getResources();
			DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();
			Window mWindow = getWindow();

			WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();

			// The window takes 75% of each screen dimension and is centered, e.g. 1080x1920 pixels
			// gives 810x1440.
			mLayoutParams.width = (int) (mDisplayMetrics.widthPixels * 0.75f);

			mLayoutParams.height = (int) (mDisplayMetrics.heightPixels * 0.75f);

			mLayoutParams.gravity = Gravity.CENTER;

			mWindow.setAttributes(mLayoutParams);
		}

		@Deprecated
		private float getDensity(Context context) {
			Resources mResources = context.getResources();
			DisplayMetrics mDisplayMetrics = mResources.getDisplayMetrics();

			return mDisplayMetrics.density;
		}

	}
	private CustomDialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When a subclass returns true from needWaitSDKInit, onCreate skips this call and leaves
		// ChannelJNIHelpr.shouldInitGame to that subclass.
		if(!needWaitSDKInit()){
			ChannelJNIHelpr.shouldInitGame(); 
		}
	}
	
	protected boolean needWaitSDKInit(){
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is re-armed before the foreground event, which is sent on every resume, so the
		// next pause reports background again.
		canPostToBackGroundMessage = true;
		ChannelJNIHelpr.onGameEnterForeground();
		LOGInfo("mmddt","MMDDTBaseActivity onResume");
	}

	@Override
	protected void onPause() {
		LOGInfo("mmddt","MMDDTBaseActivity onPause");
		if(canPostToBackGroundMessage){
			
			ChannelJNIHelpr.onGameEnterBackground();
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		if(mDialog != null){
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	@Override 
	protected void onStart() { 
		canPostToBackGroundMessage = true;
		super.onStart();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// Only the first back-key event is consumed and forwarded to the native game; auto-repeat
		// events (repeat count above 0) and all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ChannelJNIHelpr.onBackKeyDown(); 
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void showAnnounceWebView(String aUrl){
		url = aUrl;
		// The dialog is built on the UI thread via runOnUiThread, and any open dialog is dismissed
		// first, so at most one announcement shows.
		new Thread(new Runnable() {
			  public void run() {
				  MMDDTBaseActivity.this.runOnUiThread(new Runnable() {
					  public void run(){
						  if(mDialog != null){
							  mDialog.dismiss();
						  }
						  mDialog = new CustomDialog(MMDDTBaseActivity.this, R.layout.announce_webview, R.style.Theme_dialog, url);  
						  mDialog.show();
					  }
				  });
			  
			  }
		}).start();
	}

	
	
	//接口数据-------
	@Override
	public void insertRoleIDAndAreaIDToSohaSDK(String aRoleID,String aAreaID){
		_userID = aRoleID;
		_serverID = aAreaID;
		LOGInfo("mmddt", "userID:" + aRoleID + "serverID:" + aAreaID);
	}
	
	//实现接口
	@Override
	public void doLogin() { 
		canPostToBackGroundMessage = false;
	}
	@Override
	public void initSDK(){	
		//各自实现
	}
	@Override
	public void ShowInfo(){
		canPostToBackGroundMessage = false;
	}
	@Override
	public void doPurshase(float cost,String order){
		canPostToBackGroundMessage = false;
	}
	@Override
	public void doLogout(){ 
		//各自实现
	}
	@Override
	public void doIslogin(){	
		//各自实现
	}
	@Override
	public void openForums(){
		canPostToBackGroundMessage = false;
	}	
	@Override
	public void openFbInvite(){
		canPostToBackGroundMessage = false;
	}
	@Override
	public void showMyInfo(){
		canPostToBackGroundMessage = false;
	}
	@Override
	public void showInfo(String aUserID){
		canPostToBackGroundMessage = false;
	}

	public void LOGE(String tag,String message){
		MMDDTUtils.LOGE(tag, message);
	}
	public void LOGInfo(String tag,String message){
		MMDDTUtils.LOGInfo(tag, message);
	}
	public void LOGInfo(String message){
		MMDDTUtils.LOGInfo("mmddt", message);
	}
	//---------switch scene/register/cocostojava interface --------
	@Override
	public void receiveSwitchScene(String aSceneID){
		
		try {
			// "5" gives 5, while "abc" or null throws NumberFormatException and resets the scene
			// to -1.
			_currentScene = Integer.parseInt(aSceneID);
		} catch (NumberFormatException e) {
			_currentScene = -1;
			LOGE("MMDDT","receiveSwitchScene:" + e.getMessage());
		}
		
		LOGInfo("MMDDT","receiveSwitchScene:" + aSceneID);
	}
	
	@Override
	public void receiveRegister(String aUserName){
		LOGInfo("MMDDT","receiveRegister:" + aUserName);
		_userName = aUserName;
		
	}
	
	@Override
	public void receiveCocosToJava(int aType,String aInfo){
		LOGInfo("MMDDT","receiveCocosToJava type:" + aType + "info:" + aInfo);
		switch (aType) {
		case MMDDTUtils.JavaAndCocosNetworkTypeProductToJava:
			if(aInfo != null && aInfo.length() > 0){
				// split takes a regular expression, hence the escaped form of |cocoToJava|; e.g.
				// "a|cocoToJava|b" becomes [a, b].
				doverifyProducts(aInfo.split(MMDDTUtils.COCOTOJAVA_REGULAREXPRESSION));
			}
			break;
			
		default:
			break;
		}
		
	}
	
	protected String[] _products=null;
	/**
	 * Joins the ids with the literal separator and sends the result with type 101, e.g. [a, b]
	 * becomes "a|javaToCoco|b"; an empty array sends "", and null throws on length.
	 */
	public void set_products(String[] _products) {
		this._products = _products;
		String s="";
		int count = _products.length;
		for (int i=0;i<count;i++){
			if(i==count-1){
				s+=_products[i];
			}else{
				s+=_products[i]+MMDDTUtils.JAVATOCOCO_REGULAREXPRESSION;
			}
			
			
			
		}
		LOGInfo("mmddt", "set_products: "+s);
		
		ChannelJNIHelpr.doPostInfoToJava(MMDDTUtils.JavaAndCocosNetworkTypeProductToCocos, s);
	}
	
	/**
	 * The base version only logs and returns false; receiveCocosToJava ignores the result.
	 */
	protected Boolean doverifyProducts(String[] aProducts){
		LOGInfo("mmddt", "doverifyProducts"+Arrays.toString(aProducts));

		return false;
	}
	
	
	@Override
	public String getPhoneIMEI(){
		return MMDDTUtils.getIMEI(this);
	}
	@Override
	public String getPhoneMacAddress(){
		return 	MMDDTUtils.getMacAddress(this);
	}
	
	@Override
	public void setFloatButtonVisible(String flag) {
	}
	
}
