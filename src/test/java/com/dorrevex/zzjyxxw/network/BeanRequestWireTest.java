/*
 * Starts a local HttpServer on a free port that records each request's method, raw query and body
 * and answers with a JSON status reply, or with HTML on /bad. EchoRequest points a BaseBeanRequest
 * at that server. Each test sends it through App's requestJsonDataGet or requestJsonDataPost and
 * waits until either listener sets result. It then decodes the captured query or body with form
 * and checks that the params JSON holds the bean's name field and the saved login token. setUp
 * saves a login with token tok-1 before each test so every request carries it.
 */
package com.dorrevex.zzjyxxw.network;

import static com.dorrevex.zzjyxxw.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.ParseError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The wire forms of App's bean requests: GET with "&params=", POST of the "params" form field,
 * the reply parsed into the bean's TypeReference, and a reply that does not parse.
 */
@RunWith(RobolectricTestRunner.class)
public class BeanRequestWireTest {

    /**
     * The public name field is what the tests find inside the params JSON; the anonymous
     * TypeReference subclass keeps BaseResponse as the type the reply is parsed into.
     */
    static class EchoRequest extends BaseBeanRequest<BaseResponse> {
        public String name = "张三";
        String url;

        EchoRequest(String url) {
            this.url = url;
        }

        @Override
        public String getRequestUrl() {
            return url;
        }

        @Override
        public TypeReference<BaseResponse> myTypeReference() {
            return new TypeReference<BaseResponse>() {};
        }
    }

    private HttpServer server;
    private String base;
    /**
     * Volatile because the server's handler thread writes these and the test thread reads them
     * after the wait.
     */
    private volatile String method;
    private volatile String query;
    private volatile String body;
    /**
     * Holds either the parsed bean or the error, whichever listener fires first.
     */
    private Object result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back for base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            query = exchange.getRequestURI().getRawQuery();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                // The body is read to its end so that a POST's whole form is captured.
                for (int n; (n = is.read(buf)) != -1; ) in.write(buf, 0, n);
            }
            body = in.toString("UTF-8");
            // Only the /bad path gets HTML, which cannot be parsed into the bean.
            String reply = exchange.getRequestURI().getPath().equals("/bad")
                    ? "<html>no json</html>" : "{\"status\":1,\"msg\":\"收到\"}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, since each Chinese
            // character in the reply takes 3 bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        LoginResponse.Data login = new LoginResponse.Data();
        login.Token = "tok-1";
        App.getInstance().saveLoginInfo(login);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Splits on "&", keeps the key before the first "=" and URL-decodes the rest as UTF-8, so
     * "a=1&params=%7B…%7D" gives a→1 and params→the JSON text.
     */
    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    @Test
    public void getSendsBeanAsParamsQueryAndParsesReply() throws Exception {
        // The URL already has "?a=1", so the params go after it with "&", and a must still decode
        // to 1.
        App.getInstance().requestJsonDataGet(App.getInstance(), new EchoRequest(base + "/get?a=1"),
                r -> result = r, e -> result = e);
        waitUntil(() -> result != null);

        assertEquals("GET", method);
        Map<String, String> q = form(query);
        assertEquals("1", q.get("a"));
        JSONObject params = JSON.parseObject(q.get("params"));
        assertEquals("张三", params.getString("name"));
        assertEquals("tok-1", params.getString("usertoken"));
        assertEquals("收到", ((BaseResponse) result).msg);
        assertEquals(1, ((BaseResponse) result).status);
    }

    @Test
    public void postSendsBeanAsParamsFormField() throws Exception {
        // In a POST the bean goes in the body's params field; the server decodes the body the same
        // way as a query.
        App.getInstance().requestJsonDataPost(App.getInstance(), new EchoRequest(base + "/post?"),
                r -> result = r, e -> result = e);
        waitUntil(() -> result != null);

        assertEquals("POST", method);
        JSONObject params = JSON.parseObject(form(body).get("params"));
        assertEquals("张三", params.getString("name"));
        assertEquals("tok-1", params.getString("usertoken"));
        assertEquals("收到", ((BaseResponse) result).msg);
    }

    @Test
    public void replyThatIsNotJsonGoesToErrorListener() throws Exception {
        App.getInstance().requestJsonDataGet(App.getInstance(), new EchoRequest(base + "/bad?"),
                r -> result = r, e -> result = e);
        waitUntil(() -> result != null);

        // A reply that is not JSON reaches the error listener as Volley's ParseError.
        assertTrue(String.valueOf(result), result instanceof ParseError);
    }
}
