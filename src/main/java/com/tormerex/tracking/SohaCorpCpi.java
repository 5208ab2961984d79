/*
 * A tracking helper backed by a native library that loads when the class initializes.
 * getNPPAddress reads a text resource from the classpath, and the native methods return the
 * library version and send click, confirm, action and install log entries, each returning a
 * boolean.
 */
package com.tormerex.tracking;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SohaCorpCpi {

    static {
        System.loadLibrary("SohaCorpCpi");
    }


    /**
     * Lines are joined with their line breaks dropped, so a resource holding "a" and "b" on two
     * lines yields "ab". A missing resource leaves a null stream, the InputStreamReader
     * constructor then throws, and the method returns "", as it does for any read error.
     */
    public static String getNPPAddress(String path) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = SohaCorpCpi.class.getClassLoader().getResourceAsStream(path);
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Each close has its own try, so a failure closing the stream does not skip closing
            // the reader.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static native String getLibVersion();

    public static native boolean sendLogClickBanner(Context context, String urlPath,
                                                    String status, String gameToken, String passBackMsg);

    public static native boolean sendLogConfirm(Context context, String urlPath);

    public static native boolean sendLogAction(Context context, String urlPath, String action);

    public static native boolean sendLogInstall(Context context, String urlPath);
}
