/*
 * Stand-in for the device and the native game's engine (not rebuilt here): launches MMDDT under
 * Robolectric, gives the installed package a signing certificate, the phone an IMEI and a MAC
 * address as a device has them, and a microphone that hears a 440 Hz tone, then reads commands from standard input until it ends, printing every log
 * line. A command is the name of a public static method of ChannelJNIHelpr or AudioJNIHelper
 * with its arguments, called on the GL thread as the native game would ("" is an empty
 * argument), or of a public method of MMDDT (a String[] takes the remaining words), or one of: click <view id name>, text <view id name> <text>, key back, pause,
 * resume, wait <ms>.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixdevel.mmddt.MMDDT;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import mmddt.audio.AudioJNIHelper;
import mmddt.utils.ChannelJNIHelpr;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

    public static ActivityController<MMDDT> controller;
    public static MMDDT activity;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("host: MMDDT started; type commands");
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            try {
                String result = command(line.trim());
                if (result != null) {
                    System.out.println("host: -> " + result);
                }
                Intent started;
                while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    System.out.println("host: started " + started);
                }
            } catch (Throwable e) {
                System.out.println("host: " + e);
            }
        }
    }

    public static MMDDT start() throws Exception {
        SdkServer.start();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(Files.readAllBytes(Paths.get("target/server.cer")))};
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("5c:0a:5b:63:4f:21");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowAudioRecord.setSource(new Microphone(440));
        controller = Robolectric.buildActivity(MMDDT.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Runs one command; answers what a called method returned, or null. */
    public static String command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "click":
                view(words[1]).performClick();
                break;
            case "text":
                ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "key":
                View top = topView();
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "wait":
                waitFor(Long.parseLong(words[1]));
                return null;
            case "page":
                Browser.page();
                return null;
            case "open":
                Browser.open(words[1]);
                return null;
            case "js":
                String[] js = line.split("\\s+", 4);
                Browser.js(js[1], js[2], js.length > 3 ? js[3] : "");
                return null;
            default:
                return call(line);
        }
        settle();
        return null;
    }

    /** Calls a bridge method on the GL thread as the native game does. */
    public static String call(String line) throws Exception {
        List<String> words = new ArrayList<String>(Arrays.asList(line.split("\\s+")));
        String name = words.remove(0);
        Method method = find(name, words.size());
        Class<?>[] types = method.getParameterTypes();
        if (types.length == 1 && types[0] == String[].class) {
            words = new ArrayList<String>(Arrays.asList(String.join(" ", words)));
        } else if (words.size() > types.length && types.length > 0) {
            String rest = String.join(" ", words.subList(types.length - 1, words.size()));
            words = new ArrayList<String>(words.subList(0, types.length - 1));
            words.add(rest);
        }
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = value(types[i], i < words.size() ? words.get(i) : "");
        }
        Object[] result = new Object[1];
        activity.runOnGLThread(() -> {
            try {
                result[0] = method.invoke(java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null : activity, args);
            } catch (Exception e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }).get();
        settle();
        return method.getReturnType() == void.class ? null : String.valueOf(result[0]);
    }

    private static Method find(String name, int argCount) throws NoSuchMethodException {
        Method found = null;
        for (Class<?> c : new Class<?>[] {ChannelJNIHelpr.class, AudioJNIHelper.class, MMDDT.class}) {
            for (Method m : c.getMethods()) {
                if (m.getName().equals(name) && (c == MMDDT.class || java.lang.reflect.Modifier.isStatic(m.getModifiers()))
                        && (found == null || m.getParameterCount() == argCount)) {
                    found = m;
                }
            }
        }
        if (found == null) {
            throw new NoSuchMethodException(name);
        }
        return found;
    }

    private static Object value(Class<?> type, String word) {
        if (word.equals("\"\"")) {
            word = "";
        }
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String[].class) {
            return word.isEmpty() ? new String[0] : word.split(" ");
        }
        return word;
    }

    /** The topmost window's view with that id name. */
    public static View view(String idName) throws Exception {
        int id = activity.getResources().getIdentifier(idName.replace("android:", "android:id/"), "id", activity.getPackageName());
        List<View> roots = rootViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && roots.get(i).isShown()) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    public static View topView() throws Exception {
        List<View> roots = rootViews();
        return roots.get(roots.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<View>((List<View>) views.get(instance));
    }

    /** Moves the clock forward in small steps, running the main looper, then lets work settle. */
    public static void waitFor(long ms) throws Exception {
        for (long done = 0; done < ms; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
            Thread.sleep(1);
        }
        settle();
    }

    /** Runs the main looper until no worker thread of the app is busy (at most 5 s); a thread
     * that sleeps, as one waiting for the microphone does, is not busy. */
    public static void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 250 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            boolean busy = activity != null && !shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                busy |= t.getName().startsWith("Thread-") && t.getState() != Thread.State.TIMED_WAITING
                        || t.getName().equals("GLThread") && t.getState() == Thread.State.RUNNABLE;
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** A microphone hearing a steady tone; it gives samples only as fast as the clock moves. */
    public static class Microphone implements ShadowAudioRecord.AudioRecordSource {

        private final double mHz;
        private long mStart = -1;
        private long mGiven;

        public Microphone(double hz) {
            mHz = hz;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            long now = android.os.SystemClock.uptimeMillis();
            if (mStart < 0) {
                mStart = now;
            }
            int n = (int) Math.min(size, (now - mStart) * 8 - mGiven);
            for (int i = 0; i < n; i++, mGiven++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * mHz * mGiven / 8000));
            }
            return Math.max(n, 0);
        }
    }
}
