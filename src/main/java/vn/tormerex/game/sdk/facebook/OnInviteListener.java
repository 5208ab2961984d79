/*
 * Callbacks for the outcome of a friend invite that SohaFacebook starts.
 */
package vn.tormerex.game.sdk.facebook;

public interface OnInviteListener {

    void onFail(String reason);

    void onException(Throwable throwable);

    void onComplete(int countInviteSuccess);

    void onCancel();
}
