package standin.backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in reached the way runs reach it: through the JVM's proxy settings, plain and CONNECT. */
public class BackendTest {
    private static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Test
    public void loginChecksThePasswordMd5AndItsTokenNamesTheUser() throws Exception {
        JSONObject wrong = call("http://app.school.example/api/ssoUserLogin?", login("654321"), null);
        assertEquals(0, wrong.getIntValue("status"));
        assertEquals("用户名或密码错误", wrong.getString("msg"));

        JSONObject right = call("http://app.school.example/api/ssoUserLogin?", login("123456"), null);
        assertEquals(1, right.getIntValue("status"));
        String token = right.getJSONObject("data").getString("Token");
        JSONObject info = call("http://app.school.example/api/userInfo?",
                new JSONObject().fluentPut("usertoken", token), null);
        assertEquals("晓风", info.getJSONObject("data").getString("Nickname"));
    }

    @Test
    public void pcLoginGoesOverHttpsThroughConnect() throws Exception {
        String token = call("http://app.school.example/api/ssoUserLogin?", login("123456"), null)
                .getJSONObject("data").getString("Token");
        JSONObject scan = call("https://portal.school.example:443/qrcode/scan/pc42?apptype=android",
                new JSONObject().fluentPut("usertoken", token), null);
        assertEquals("1", scan.getString("status"));

        String body = new JSONObject().fluentPut("username", "13800000001").fluentPut("token", token).toJSONString();
        JSONObject confirm = call("https://portal.school.example/qrcode/loginscan/pc42?apptype=android", null, body);
        assertEquals("登录成功", confirm.getString("msg"));
        assertEquals("1", confirm.getString("status"));
    }

    private static JSONObject login(String password) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        return new JSONObject().fluentPut("username", "13800000001").fluentPut("password", md5.toString());
    }

    /** GET with "&params=" as the app's GET-P sends it, or POST of a JSON body. */
    private static JSONObject call(String url, JSONObject params, String jsonBody) throws Exception {
        Request.Builder request = new Request.Builder();
        if (params != null) {
            request.url(url + "&params=" + URLEncoder.encode(params.toJSONString(), "UTF-8"));
        } else {
            request.url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertEquals(200, response.code());
            return JSON.parseObject(response.body().string());
        }
    }
}
