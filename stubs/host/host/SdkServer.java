/*
 * Stand-in for the SDK's server (sdk2mysoha.example, not reachable here): HTTPS on
 * 127.0.0.1:443 with the key the build makes (target/server.p12). The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts it through target/truststore.p12. It answers
 * from what it is sent and keeps every request it got in REQUESTS. As a billing stand-in it
 * answers every order unpaid, except the one a test's own payNextOrder call marks paid.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    public static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();

    /** Paths that answer an error body, with the given status, while listed, for a test's failing requests. */
    public static final Map<String, Integer> FAILING = new ConcurrentHashMap<String, Integer>();

    private static final Set<String> SESSIONS = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<String, String>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final String[][] PACKAGES = {{"gold100", "100 gold", "1 USD"}, {"gold500", "500 gold", "4 USD"}};
    private static final Map<String, String> USERS = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();
    /** Unread notifications held for each user id; a new user gets a welcome one. */
    public static final Map<String, Integer> UNREAD = new ConcurrentHashMap<String, Integer>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static volatile boolean sPayNext;

    private static HttpsServer sServer;

    /** Marks the next order that is made paid; only a test calls this. */
    public static void payNextOrder() {
        sPayNext = true;
    }

    public static synchronized void start() throws Exception {
        if (sServer != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        sServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "SdkServer");
            t.setDaemon(true);
            return t;
        }));
        sServer.createContext("/", SdkServer::handle);
        sServer.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        REQUESTS.add(path + "?" + query);
        System.out.println("SdkServer: GET " + path + "?" + query);
        Map<String, String> params = params(query);
        Integer failure = FAILING.get(path);
        if (failure != null) {
            json(exchange, failure, "{\"error\":\"server error\"}");
            return;
        }
        switch (path) {
            case "/api/getGaCode":
                json(exchange, 200, "{\"ga_code\":\"UA-" + params.get("app_key") + "-1\",\"goolge_default_class_name\":\"Game " + params.get("app_key") + "\"}");
                break;
            case "/api/logUser":
            case "/api/logDevice":
            case "/api/logGameState":
                json(exchange, 200, "{\"status\":\"1\"}");
                break;
            case "/login":
            case "/login/submit":
                String name = params.getOrDefault("username", "").trim();
                if (path.equals("/login") || name.isEmpty()) {
                    String submit = "https://sdk2mysoha.example/login/submit?redirect_uri=" + params.get("redirect_uri") + "&amp;username=";
                    send(exchange, 200, "text/html", "<html><body><h1>Sign in</h1>" + (path.equals("/login") ? "" : "<p>Enter a user name.</p>")
                            + "<form action=\"" + submit + "\"><input name=\"username\"><button>Sign in</button></form></body></html>");
                    break;
                }
                String token = "tok" + IDS.incrementAndGet();
                TOKENS.put(token, USERS.computeIfAbsent(name, n -> String.valueOf(10000 + USERS.size() + 1)));
                UNREAD.putIfAbsent(TOKENS.get(token), 1);
                redirect(exchange, params.get("redirect_uri") + "?access_token=" + token);
                break;
            case "/api/userInfo":
                String user = TOKENS.get(params.getOrDefault("access_token", ""));
                json(exchange, 200, user == null ? "{\"error\":\"invalid token\"}" : "{\"user_id\":\"" + user + "\"}");
                break;
            case "/public/getNotifications":
                json(exchange, 200, "{\"result\":{\"total\":" + UNREAD.getOrDefault(params.getOrDefault("user_id", ""), 0) + "}}");
                break;
            case "/api/getSession":
                String session = "sess" + IDS.incrementAndGet();
                SESSIONS.add(session);
                json(exchange, 200, "{\"session_id\":\"" + session + "\"}");
                break;
            case "/payment/cookies":
                if (SESSIONS.contains(params.get("session_id"))) {
                    redirect(exchange, params.get("redirect_uri"));
                } else {
                    send(exchange, 403, "text/html", "<html><body>Unknown session</body></html>");
                }
                break;
            case "/payment":
                StringBuilder page = new StringBuilder("<html><body><h1>Choose a package</h1>");
                for (String[] p : PACKAGES) {
                    page.append("<button onclick='SohaAppSDKexecute(\"pay\", {\"order_info\":\"").append(p[0]).append("\"})'>")
                            .append(p[1]).append(" - ").append(p[2]).append("</button>");
                }
                send(exchange, 200, "text/html", page.append("</body></html>").toString());
                break;
            case "/payment/order":
                String item = params.get("order_info");
                if (item == null || !(item.equals(PACKAGES[0][0]) || item.equals(PACKAGES[1][0]))) {
                    send(exchange, 400, "text/html", "<html><body>Unknown package</body></html>");
                    break;
                }
                String order = "ORD" + IDS.incrementAndGet();
                ORDERS.put(order, item);
                if (sPayNext) {
                    sPayNext = false;
                    PAID.add(order);
                }
                redirect(exchange, params.get("redirect_uri") + "?order_id=" + order);
                break;
            case "/api/confirmOrder":
                String id = params.get("order_id");
                if (!ORDERS.containsKey(id)) {
                    json(exchange, 200, "{\"error\":\"unknown order\"}");
                } else if ("2".equals(params.get("check"))) {
                    System.out.println("SdkServer: order " + id + " delivered");
                    json(exchange, 200, "{\"status\":\"1\"}");
                } else {
                    json(exchange, 200, "{\"status\":\"" + (PAID.contains(id) ? "1" : "0") + "\"}");
                }
                break;
            default:
                json(exchange, 404, "{\"error\":\"not found\"}");
        }
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static void json(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json", body);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
