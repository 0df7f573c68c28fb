/*
 * Checks that HelpCenter.systemInit fetches the app's settings from a local help desk server, and
 * that an unknown app id comes back as a failure. The server is started once for the class and its
 * address is set in UrlConfig. UrlConfig is static state shared by every call, and the app id is
 * set through it just before each call. So the order of setAppId and systemInit in the test
 * matters.
 */
package com.kf5.sdk.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kf5.sdk.core.request.RequestCallback;
import com.kf5.sdk.core.utils.UrlConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.helpdesk.HelpDeskServer;

/** K3: HelpCenter.systemInit gets the app's settings from the help desk. */
public class HelpCenterTest {

    private static HelpDeskServer server;

    @BeforeClass
    public static void startHelpDesk() throws Exception {
        server = new HelpDeskServer().start();
        UrlConfig.setHelpAddress(server.address());
    }

    @AfterClass
    public static void stopHelpDesk() {
        server.stop();
    }

    /**
     * Turns the callback into a blocking call. Either outcome goes into the queue, and failures
     * get a "failure " prefix so the caller can tell them apart. poll waits up to ten seconds and
     * gives null if neither callback ran.
     */
    private String systemInit() throws InterruptedException {
        final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
        HelpCenter.getInstance().systemInit(new RequestCallback() {
            public void onSuccess(String result) { answers.add(result); }
            public void onFailure(String error) { answers.add("failure " + error); }
        });
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void systemInitGetsTheAppsSettings() throws Exception {
        UrlConfig.setAppId(HelpDeskServer.APP_ID);
        JsonObject reply = JsonParser.parseString(systemInit()).getAsJsonObject();
        assertEquals(0, reply.get("code").getAsInt());
        assertEquals(HelpDeskServer.APP_ID, reply.getAsJsonObject("data").get("app_id").getAsString());
        assertEquals(5, reply.getAsJsonObject("data").get("rate_level_count").getAsInt());

        // The same HelpCenter instance is called again with only the app id changed, so the
        // refusal comes from that id alone.
        UrlConfig.setAppId("no-such-app");
        String refused = systemInit();
        assertTrue(refused, refused.startsWith("failure") && refused.contains("应用不存在"));
    }
}
