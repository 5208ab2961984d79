package vn.tormerex.game.sdk.mysoha;

import android.app.Activity;

public class MysohaButton {

    public MysohaButton(Activity activity) {
        throw new UnsupportedOperationException("Floating Mysoha button and notification count");
    }

    public MysohaButton(Activity activity, int posX, int posY) {
        throw new UnsupportedOperationException("Floating Mysoha button and notification count");
    }

    public void show() {
    }

    public void hide() {
    }

    public void setPendingShow(boolean pendingShow) {
    }

    public boolean getPendingShow() {
        return false;
    }

    public void onDestroy() {
    }
}
