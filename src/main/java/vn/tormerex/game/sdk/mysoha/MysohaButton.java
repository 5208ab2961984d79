package vn.tormerex.game.sdk.mysoha;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import vn.tormerex.game.sdk.R;
import vn.tormerex.game.sdk.SohaSDK;
import vn.tormerex.game.sdk.utils.Utils;

/**
 * The floating Mysoha button over the game, with the user's notification count beside it. A tap
 * opens the Mysoha app's login activity when the app is installed, else the Mysoha page. Every
 * method may be called off the UI thread; the view work runs on it.
 */
public class MysohaButton {

    private static final String MYSOHA_PACKAGE = "vcc.com.sohagame.dev";
    private static final String MYSOHA_LOGIN_ACTIVITY = "vcc.com.sohagame.LoginActivity";
    private static final String MYSOHA_URL = "http://mysoha.example/mysoha";

    private final Activity mActivity;
    private LinearLayout mLayout;
    private TextView mCount;
    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private boolean mPendingShow = false;

    public MysohaButton(Activity activity) {
        this(activity, 0, 0);
    }

    public MysohaButton(final Activity activity, final int posX, final int posY) {
        this.mActivity = activity;
        // Off the UI thread, the views exist only once this has run, and until then mLayout and
        // mCount are null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createView(posX, posY);
            }
        });
        SohaSDK.registerNotificationListener(activity, new NotificationListener() {
            @Override
            public void onCounter(int count) {
                // Touches views directly, so it must be called on the UI thread.
                mCount.setText(String.valueOf(count));
                // A zero count hides the badge.
                mCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void createView(int posX, int posY) {
        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(mActivity);
        icon.setId(R.id.img_notification);
        icon.setImageResource(R.drawable.ic_mysoha);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMysoha();
            }
        });
        mCount = new TextView(mActivity);
        mCount.setId(R.id.tvNotificationCount);
        mCount.setTextColor(Color.WHITE);
        mCount.setBackgroundColor(Color.RED);
        mCount.setVisibility(View.GONE);
        mLayout.addView(icon);
        mLayout.addView(mCount);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // posX and posY are pixel margins from the top left of the activity's content view.
        params.leftMargin = posX;
        params.topMargin = posY;
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mLayout, params);
        Log.e("stk", "MysohaButton shown at " + posX + "," + posY);
    }

    private void openMysoha() {
        String packageName = Utils.getString(mActivity, MYSOHA_PACKAGE);
        Intent intent;
        try {
            // Throws NameNotFoundException when the app is not installed, which selects the web
            // page instead.
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            intent = new Intent().setClassName(packageName, Utils.getString(mActivity, MYSOHA_LOGIN_ACTIVITY));
        } catch (PackageManager.NameNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getString(mActivity, MYSOHA_URL)));
        }
        mActivity.startActivity(intent);
    }

    /**
     * show and hide both pass through here, so they may be called from any thread.
     */
    private void setVisibility(final int visibility) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayout.setVisibility(visibility);
                Log.e("stk", "MysohaButton " + (visibility == View.VISIBLE ? "shown" : "hidden"));
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setPendingShow(boolean pendingShow) {
        mPendingShow = pendingShow;
    }

    public boolean getPendingShow() {
        return mPendingShow;
    }

    public void onDestroy() {
        // The button must still be attached, since its parent is looked up to remove it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) mLayout.getParent()).removeView(mLayout);
                Log.e("stk", "MysohaButton removed");
            }
        });
    }
}
