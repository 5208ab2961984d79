/*
 * Each log call appends the common request parameters and one URL-encoded value to its address,
 * then sends it on a new thread.
 */
package vn.tormerex.game.sdk.utils;

import android.app.Activity;

import vn.tormerex.game.sdk.service.ServiceHelper;

/**
 * Sends the SDK's log requests on worker threads.
 */
public class LogUtils {

    public static void logDeviceId(Activity activity, String regId) {
        send(NameSpace.API_LOG_DEVICE + Utils.createSOAPParams(activity) + "&reg_id=" + Utils.encode(regId));
    }

    public static void logGameState(Activity activity, String state) {
        send(NameSpace.API_LOG_GAME_STATE + Utils.createSOAPParams(activity) + "&state=" + Utils.encode(state));
    }

    /**
     * A new thread per call, since ServiceHelper blocks; neither the response nor any failure is
     * reported back.
     */
    private static void send(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServiceHelper.getWithoutResponse(url);
            }
        }).start();
    }
}
