package vn.tormerex.game.sdk.facebook;

import android.app.Activity;

public class SohaFacebook {

    private static SohaFacebookConfiguration sConfiguration;

    public static void setConfiguration(SohaFacebookConfiguration configuration) {
        sConfiguration = configuration;
    }

    public static SohaFacebook getInstance(Activity activity) {
        throw new UnsupportedOperationException("Facebook invite");
    }

    public void inviteFriends(OnInviteListener listener) {
        throw new UnsupportedOperationException("Facebook invite");
    }
}
