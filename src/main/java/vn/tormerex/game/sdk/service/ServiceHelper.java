package vn.tormerex.game.sdk.service;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Blocking HTTP GETs to the SDK server; call them off the UI thread.
 */
public class ServiceHelper {

    private static final int TIMEOUT = 15000;

    /**
     * Returns the response body, or null when the request fails or the server answers an error.
     */
    public static String get( String url ) {
        Log.e( "stk", "ServiceHelper.get url=" + url );
        HttpURLConnection connection = null;
        try {
            connection = ( HttpURLConnection ) new URL( url ).openConnection();
            // The connect and read waits are each capped at 15 s.
            connection.setConnectTimeout( TIMEOUT );
            connection.setReadTimeout( TIMEOUT );
            // Any status but 200, including other 2xx codes, counts as a failure.
            if ( connection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
                return null;
            }
            InputStream in = connection.getInputStream();
            return IOUtils.toString( in, "UTF-8" );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return.
            if ( connection != null ) {
                connection.disconnect();
            }
        }
    }

    /**
     * With asJson, the body as a JSONObject, or null when it is missing or not JSON.
     */
    public static Object get( String url, boolean asJson ) {
        String body = get( url );
        // Without asJson the String comes back as it is, so callers cast by the flag they pass.
        if ( !asJson || body == null ) {
            return body;
        }
        try {
            return new JSONObject( body );
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks like get; the body or null is discarded.
     */
    public static void getWithoutResponse( String url ) {
        get( url );
    }
}
