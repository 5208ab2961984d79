/*
 * Stand-in for the WebView's renderer, which Robolectric lacks: it fetches what the shown web
 * view was asked to load, sends redirects through its WebViewClient (loading them when that
 * answers false), calls onPageStarted and onPageFinished and prints the page's text, links and
 * script actions, sends a failing address to onReceivedError, and calls the page's JavaScript
 * bridge as the page's script would. Scripts themselves (javascript: URLs) are not run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowWebView;

public class Browser {

    private static final Map<WebView, String> SEEN = new WeakHashMap<WebView, String>();
    private static final Map<WebView, Object> SEEN_DATA = new WeakHashMap<WebView, Object>();

    /** Loads the shown web view's last loaded URL, then whatever the app loads after it. */
    public static String page() throws Exception {
        WebView web = shown();
        String url = shadowOf(web).getLastLoadedUrl();
        SEEN.put(web, url);
        return follow(web, load(web, url));
    }

    /** Navigates to url as a link on the page would. */
    public static String open(String url) throws Exception {
        WebView web = shown();
        SEEN.putIfAbsent(web, shadowOf(web).getLastLoadedUrl());
        return follow(web, navigate(web, url));
    }

    /** Calls interfaceName.method(argument) as the page's script would. */
    public static String js(String interfaceName, String method, String argument) throws Exception {
        WebView web = shown();
        SEEN.putIfAbsent(web, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface(interfaceName);
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, argument);
        GameHost.settle();
        return follow(web, "");
    }

    /** The topmost window's web view. */
    public static WebView shown() throws Exception {
        WebView web = find(GameHost.topView());
        if (web == null) {
            throw new IllegalStateException("no web view shown");
        }
        return web;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    private static String navigate(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        boolean handled = client != null && client.shouldOverrideUrlLoading(web, url);
        GameHost.settle();
        if (handled) {
            System.out.println("browser: " + url + " handled by the app");
            return "";
        }
        return load(web, url);
    }

    /** Goes on while the app loads something new into the web view. */
    private static String follow(WebView web, String shown) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // This stub stops after ten loads in a row, while a real WebView goes on loading whatever
        // the app asks for.
        for (int i = 0; i < 10; i++) {
            String url = shadow.getLastLoadedUrl();
            Object data = shadow.getLastLoadDataWithBaseURL();
            if (data != null && data != SEEN_DATA.get(web)) {
                SEEN_DATA.put(web, data);
                shown = print("data", shadow.getLastLoadDataWithBaseURL().data);
            } else if (url != null && !url.equals(SEEN.get(web))) {
                SEEN.put(web, url);
                if (!url.startsWith("javascript:")) {
                    shown = load(web, url);
                }
            } else {
                break;
            }
        }
        return shown;
    }

    private static String load(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (client == null) {
            client = new WebViewClient();
        }
        HttpURLConnection connection;
        int status;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            status = connection.getResponseCode();
        } catch (IOException e) {
            // This stub reports every IOException as ERROR_CONNECT, while a real WebView gives
            // distinct codes such as ERROR_HOST_LOOKUP or ERROR_TIMEOUT.
            client.onReceivedError(web, WebViewClient.ERROR_CONNECT, e.toString(), url);
            GameHost.settle();
            return "";
        }
        String location = connection.getHeaderField("Location");
        if (status / 100 == 3 && location != null) {
            System.out.println("browser: " + url + " redirects to " + location);
            return navigate(web, location);
        }
        client.onPageStarted(web, url, null);
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        client.onPageFinished(web, url);
        GameHost.settle();
        return print(url, html);
    }

    private static String print(String url, String html) {
        StringBuilder out = new StringBuilder("browser: " + url + "\n");
        out.append(html.replaceAll("(?s)<(script|style).*?</\\1>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('\n');
        Matcher m = Pattern.compile("(href|action|onclick)=([\"'])(.*?)\\2").matcher(html);
        while (m.find()) {
            out.append("  ").append(m.group(1)).append(": ").append(m.group(3).replace("&amp;", "&")).append('\n');
        }
        System.out.print(out);
        return out.toString();
    }
}
