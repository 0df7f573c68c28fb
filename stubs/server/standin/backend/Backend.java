/*
 * Stands in for the app's backend, which can't be had: the API host of network.ApiUrls, the blog host
 * (api.edu-portal.example), the essay host (essays.school.example), the version host (203.0.113.10), the
 * PC-login host (https://portal.school.example) and the image and file hosts its data names. It is a
 * small working server on the JDK's com.sun.net.httpserver with in-memory data seeded from
 * backend-data.json beside this file (see Api for the routes).
 *
 * Runs reach it through the JVM's proxy settings: start() listens on a free port of 127.0.0.1 and
 * points http.proxyHost/Port and https.proxyHost/Port at it. The port takes proxy-form requests
 * (absolute URI) and plain ones, and answers CONNECT by tunnelling to an https server whose certificate
 * (backend-tls.p12, for the hosts above) the javax.net.ssl.trustStore setting made here accepts.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Every connection to the front port is read by a pooled task that checks only the first line: a
 * CONNECT line has its headers consumed and is answered with 200, then the raw bytes are piped to
 * the https server, while any other request is rewound and piped to the plain http server. Both
 * servers send every path to one handler, which runs the route while holding the lock on the
 * shared data object, so requests never interleave their changes, and turns any RuntimeException
 * into a JSON 500 reply. Only stop() on the instance whose port http.proxyPort still names puts
 * back the saved properties and TLS defaults, so a later start() keeps control.
 */
public final class Backend {
    /** Files beside this class, relative to the project root (where tests and runs start). */
    static final String DIR = "stubs/server/standin/backend/";
    private static final String PASSWORD = "standin";
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword",
            "javax.net.ssl.trustStoreType"};

    private final Map<String, String> savedProperties = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-standin");
        t.setDaemon(true);
        return t;
    });
    private final Api api;
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket front;
    private SSLContext savedDefault;
    private SSLSocketFactory savedHttpsFactory;

    private Backend(JSONObject data) {
        api = new Api(data);
    }

    /** Starts the stand-in on a free port of 127.0.0.1, seeded afresh, and points this JVM at it. */
    public static Backend start() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DIR + "backend-data.json")), StandardCharsets.UTF_8);
        Backend backend = new Backend(JSON.parseObject(text));
        try {
            backend.open();
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return backend;
    }

    /** The proxy port that the http and https proxy properties name. */
    public int port() {
        return front.getLocalPort();
    }

    /** The live data (seed plus what requests changed); lock on it while reading or changing it. */
    public JSONObject data() {
        return api.data;
    }

    /** The SMS code last "sent" to this phone, or null. */
    public String smsCode(String phone) {
        synchronized (api.data) {
            return api.obj("smsCodes").getString(phone);
        }
    }

    /** The captcha text last issued for this device id (the request's Identiy), or null. */
    public String captcha(String deviceId) {
        synchronized (api.data) {
            return api.obj("captchas").getString(deviceId);
        }
    }

    /** Stops the servers and, unless a later start() took them over, puts back the properties and TLS defaults. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            for (String key : PROPERTIES) {
                String old = savedProperties.get(key);
                if (old == null) {
                    System.clearProperty(key);
                } else {
                    System.setProperty(key, old);
                }
            }
            SSLContext.setDefault(savedDefault);
            HttpsURLConnection.setDefaultSSLSocketFactory(savedHttpsFactory);
        }
        try {
            front.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    private void open() throws IOException, GeneralSecurityException {
        char[] password = PASSWORD.toCharArray();
        File keys = new File(DIR + "backend-tls.p12").getAbsoluteFile();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        // The JVM's default TLS provider: under Robolectric that is Conscrypt, which leaves the JDK's own
        // TLS engine unusable in the same JVM.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
        }
        front = new ServerSocket(0, 50, loopback);
        pool.execute(this::accept);

        String port = String.valueOf(front.getLocalPort());
        String[] values = {"127.0.0.1", port, "127.0.0.1", port, keys.getPath(), PASSWORD, "PKCS12"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            savedProperties.put(PROPERTIES[i], System.getProperty(PROPERTIES[i]));
            System.setProperty(PROPERTIES[i], values[i]);
        }
        savedDefault = SSLContext.getDefault();
        savedHttpsFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        System.out.println("[backend] stand-in on 127.0.0.1:" + port + " (http and https proxy)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Api.Reply reply;
        try {
            Call call = new Call(exchange);
            System.out.println("[backend] " + call.method + " " + call.host + call.path);
            synchronized (api.data) {
                reply = api.route(call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Api.Reply.json(500, Api.r(0, "服务器错误"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = front.accept();
                pool.execute(() -> tunnel(client));
            }
        } catch (IOException closed) {
            // stop() closed the port
        }
    }

    /** Hands a connection to the http server, or after CONNECT to the https one, byte for byte. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            BufferedInputStream in = new BufferedInputStream(c.getInputStream());
            in.mark(1 << 16);
            String line = readLine(in);
            if (line == null) {
                return;
            }
            int target = http.getAddress().getPort();
            if (line.startsWith("CONNECT ")) {
                String header;
                do {
                    header = readLine(in);
                } while (header != null && !header.isEmpty());
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                c.getOutputStream().flush();
                target = https.getAddress().getPort();
            } else {
                in.reset();
            }
            try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), target)) {
                OutputStream up = inner.getOutputStream();
                pool.execute(() -> {
                    copy(in, up);
                    try {
                        inner.shutdownOutput();
                    } catch (IOException ignored) {
                    }
                });
                copy(inner.getInputStream(), c.getOutputStream());
            }
        } catch (IOException ignored) {
            // the client or the server went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        }
    }
}
