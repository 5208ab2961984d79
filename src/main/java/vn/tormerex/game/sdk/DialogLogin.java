package vn.tormerex.game.sdk;

import android.app.Activity;
import android.content.Intent;

public class DialogLogin {

    public DialogLogin( Activity activity, OnLoginListener listener ) {
        throw new UnsupportedOperationException( "Login, logout and \"is logged in\"" );
    }

    public void onResume() {
    }

    public void onNewIntent( Intent intent ) {
    }

    public interface OnLoginListener {

        public void onLoginSuccessful( String id, String soapAccessToken );

        public void onLoginFailed();
    }

    public interface OnLogoutListener {

        public void onLogoutSuccessful();
    }
}
