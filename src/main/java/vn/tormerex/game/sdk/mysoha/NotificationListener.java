/*
 * Callback handed one integer count through onCounter.
 */
package vn.tormerex.game.sdk.mysoha;

public interface NotificationListener {

    void onCounter(int count);
}
