package app.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.helpdesk.HelpDeskServer;

/** L3: the five signed headers, which the help desk checks. */
public class RequestHeadersTest {

    private static String send(HelpDeskServer server, Map<String, String> headers) throws Exception {
        Request request = new Request.Builder().url(server.address() + "/apiv2/system/init").headers(Headers.of(headers)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void fiveHeadersWhoseTimeAndSignatureAgree() throws Exception {
        long now = System.currentTimeMillis() / 1000L;
        Map<String, String> headers = RequestHeaders.getHeaderMap("abc");
        assertEquals(Arrays.asList("Authorization", "sign", "time", "type", "version"), Arrays.asList(headers.keySet().toArray()));
        assertEquals("Basic YXBwaWQ6YWJj", headers.get("Authorization"));
        assertEquals("Android", headers.get("type"));
        assertEquals("1.1", headers.get("version"));
        assertTrue(Math.abs(Long.parseLong(headers.get("time")) - now) <= 1);

        HelpDeskServer server = new HelpDeskServer().start();
        try {
            Map<String, String> signed = RequestHeaders.getHeaderMap(HelpDeskServer.APP_ID);
            assertTrue(send(server, signed).startsWith("200"));
            signed.put("time", String.valueOf(Long.parseLong(signed.get("time")) - 1));
            assertTrue(send(server, signed).contains("签名错误"));
        } finally {
            server.stop();
        }
    }
}
