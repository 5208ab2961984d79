/*
 * Stand-in for the SDK's server (sdk2mysoha.example, not reachable here): HTTPS on
 * 127.0.0.1:443 with the key the build makes (target/server.p12). The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/hosts and trusts it through target/truststore.p12. It answers
 * from what it is sent and keeps every request it got in REQUESTS.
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    public static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();

    private static HttpsServer sServer;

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
        switch (path) {
            case "/api/getGaCode":
                json(exchange, 200, "{\"ga_code\":\"UA-" + params.get("app_key") + "-1\",\"goolge_default_class_name\":\"Game " + params.get("app_key") + "\"}");
                break;
            case "/api/logUser":
            case "/api/logDevice":
            case "/api/logGameState":
                json(exchange, 200, "{\"status\":\"1\"}");
                break;
            default:
                json(exchange, 404, "{\"error\":\"not found\"}");
        }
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
