/*
 * Tests NetworkClient against a local collector server that accepts two license keys. Before each
 * test the static NetworkClient.baseUrl is pointed at a fresh collector, and the shared
 * AgentConfig singleton is reset to the first key and enabled. Tests change both, and the client
 * reads them at call time. The tests cover GET, POST and PUT fetches, query parsing, file upload
 * and download, the collector protocol of sendRequest with its mapping of refusals to exceptions,
 * and the zlib output of compress.
 */
package com.networkbench.agent.impl.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.networkbench.agent.impl.exception.ForbiddenRequestException;
import com.networkbench.agent.impl.exception.HarvestIOException;
import com.networkbench.agent.impl.exception.InvalidRequestException;
import com.networkbench.agent.impl.exception.RequestDeniedException;
import com.networkbench.agent.impl.net.NetworkClient.RequestType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.Inflater;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.collector.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created once per test instance from the Robolectric application context.
     */
    private final NetworkClient client = NetworkClient.getInstance(context);
    private CollectorServer collector;
    private String base;

    @Before
    public void startCollector() throws Exception {
        collector = new CollectorServer("key-1", "key-2");
        base = collector.getBaseUrl();
        NetworkClient.baseUrl = base;
        AgentConfig.getInstance().setLicenseKey("key-1");
        AgentConfig.getInstance().setEnabled(true);
    }

    @After
    public void stopCollector() {
        collector.stop();
    }

    @Test
    public void fetchesWithGetPostAndPut() throws Exception {
        // The echo endpoint returns the method and parsed parameters as JSON; b=x+y decodes to "x
        // y" because form encoding reads plus as a space.
        JSONObject get = new JSONObject(client.fetchText(context, base + "/echo?a=1&b=x+y", null));
        assertEquals("GET", get.getString("method"));
        assertEquals("{\"a\":\"1\",\"b\":\"x y\"}", get.getJSONObject("params").toString());

        // the query is moved into a form body
        JSONObject post = new JSONObject(client.fetchString(context, 1, base + "/echo?a=1&b=x+y", "utf-8"));
        assertEquals("POST", post.getString("method"));
        assertEquals("{\"a\":\"1\",\"b\":\"x y\"}", post.getJSONObject("params").toString());

        // LinkedHashMap keeps insertion order, and the non-ASCII value must arrive intact through
        // the PUT body.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "张三");
        JSONObject put = new JSONObject(client.fetchTextWithParams(context, base + "/echo", params, null));
        assertEquals("PUT", put.getString("method"));
        assertEquals("张三", put.getJSONObject("params").getString("name"));

        // A pair with no equals sign becomes a key with an empty value, and an empty query gives
        // null rather than an empty list.
        assertEquals("[a=1, b=x y, c=]", client.parseQuery("a=1&b=x+y&c").toString());
        assertNull(client.parseQuery(""));
        try {
            // A path the collector does not serve surfaces as NetworkException with the message
            // "network".
            client.fetchText(context, base + "/upload/none", null);
            fail();
        } catch (NetworkException e) {
            assertEquals("network", e.getMessage());
        }
        // request type 2 sends nothing, and fails as such
        try {
            client.fetchString(context, 2, base + "/echo", null);
            fail();
        } catch (NetworkException e) {
            assertEquals("network", e.getMessage());
        }
        // the stream stays readable after openStream returns
        String opened = StreamUtil.readString(client.openStream(context, base + "/echo?a=1"));
        assertEquals("{\"a\":\"1\"}", new JSONObject(opened).getJSONObject("params").toString());
    }

    @Test
    public void uploadsAFile() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        byte[] data = "hello collector".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        // The answer reports how many bytes the collector stored, and the same bytes are then read
        // back through fetchBytes.
        String answer = client.uploadFile(base + "/upload/a.txt", file.getPath());
        assertEquals(data.length, new JSONObject(answer).getInt("size"));
        assertArrayEquals(data, collector.uploaded("a.txt"));
        assertArrayEquals(data, client.fetchBytes(context, base + "/upload/a.txt"));
        // A missing source file gives an empty string instead of an exception.
        assertEquals("", client.uploadFile(base + "/upload/b.txt", file.getPath() + ".missing"));
    }

    @Test
    public void sendRequestToTheCollector() throws Exception {
        // initMobileApp needs no token and returns one in result.token, which every later data
        // request carries.
        String init = client.sendRequest(context, RequestType.initMobileApp, null, "{\"app\":\"demo\"}");
        String token = new JSONObject(init).getJSONObject("result").getString("token");
        client.sendRequest(context, RequestType.uploadMobileData, token, "{\"n\":1}");
        StringBuilder big = new StringBuilder("{\"s\":\"");
        // Appends 5-character words until the body is at least 600 characters, well past 512.
        while (big.length() < 600) {
            big.append("data ");
        }
        String bigBody = big.append("\"}").toString(); // over 512 chars: sent deflated
        String answer = client.sendRequest(context, RequestType.uploadMobileData, token, bigBody);
        // received counts every upload stored for this token, 2 after the small and the large one,
        // and the collector holds the large body exactly as sent.
        assertEquals(2, new JSONObject(answer).getJSONObject("result").getInt("received"));
        assertEquals("[{\"n\":1}, " + bigBody + "]", collector.received("uploadMobileData", token).toString());
        client.sendRequest(context, RequestType.mobileDiagnosticsData, token, "{\"d\":1}");
        assertEquals(1, collector.received("mobileDiagnosticsData", token).size());

        // With the agent disabled, sendRequest returns null and sends nothing, so the count stays
        // at 2. It is re-enabled so the later calls reach the server.
        AgentConfig.getInstance().setEnabled(false);
        assertNull(client.sendRequest(context, RequestType.uploadMobileData, token, "{\"n\":2}"));
        assertEquals(2, collector.received("uploadMobileData", token).size());
        AgentConfig.getInstance().setEnabled(true);

        try {
            client.sendRequest(context, RequestType.uploadMobileData, token, "not json");
            fail();
        } catch (InvalidRequestException e) {
            assertEquals("invalid data", e.getMessage());
        }
        try {
            client.sendRequest(context, RequestType.uploadMobileData, "no-such-token", "{}");
            fail();
        } catch (RequestDeniedException e) {
            assertEquals("unknown token", e.getMessage());
        }
        // After switching keys, the token from key-1 belongs to another key and is refused as
        // forbidden; an unknown key is refused already at init.
        AgentConfig.getInstance().setLicenseKey("key-2");
        try {
            client.sendRequest(context, RequestType.uploadMobileData, token, "{}");
            fail();
        } catch (ForbiddenRequestException e) {
            assertEquals("token of another license key", e.getMessage());
        }
        AgentConfig.getInstance().setLicenseKey("bad-key");
        try {
            client.sendRequest(context, RequestType.initMobileApp, null, "{}");
            fail();
        } catch (RequestDeniedException e) {
            assertEquals("license key denied", e.getMessage());
        }

        // A wrong path and a malformed reply both give null, while an unreachable server throws
        // HarvestIOException, so the three failures are told apart.
        NetworkClient.baseUrl = base + "/nowhere";
        assertNull(client.sendRequest(context, RequestType.initMobileApp, null, "{}"));
        NetworkClient.baseUrl = malformedServer();
        assertNull(client.sendRequest(context, RequestType.initMobileApp, null, "{}"));
        collector.stop();
        NetworkClient.baseUrl = base;
        try {
            client.sendRequest(context, RequestType.initMobileApp, null, "{}");
            fail();
        } catch (HarvestIOException expected) {
        }
    }

    /** Answers one request with a header line that has no colon. */
    private static String malformedServer() throws IOException {
        // Port 0 picks a free port, and a backlog of 1 is enough for the single connection.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = server; Socket socket = s.accept()) {
                InputStream in = socket.getInputStream();
                // One read consumes the request before the reply. After replying, output is shut
                // down and input drained until the client closes, then try-with-resources closes
                // both sockets.
                in.read(new byte[8192]);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nno colon\r\n\r\n".getBytes("US-ASCII"));
                socket.shutdownOutput();
                while (in.read(new byte[8192]) != -1) {
                }
            } catch (IOException ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    @Test
    public void compressGivesAZlibStreamOfAnySize() throws Exception {
        StringBuilder text = new StringBuilder();
        // A fixed seed makes the text reproducible, and random letters compress poorly, so the
        // output stays above 8192 bytes.
        Random random = new Random(1);
        while (text.length() < 20000) {
            text.append((char) ('a' + random.nextInt(26)));
        }
        byte[] packed = NetworkClient.compress(text.toString());
        assertTrue(packed.length > 8192);
        // Inflater without nowrap expects a zlib header and checksum, so inflating back to the
        // original text confirms the format as well as the content.
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            out.write(buf, 0, inflater.inflate(buf));
        }
        assertEquals(text.toString(), out.toString("UTF-8"));
    }
}
