/*
 * Drives a SocketService subclass against a local ChatServer and checks what a caller of the
 * service sees. RecordingService answers getServiceApi with a proxy that turns every ServiceApi
 * call into a "name:arg" string on a queue, so the tests read socket events by polling that queue.
 * Acknowledgements of sendMessage arrive separately, through callBack, on the results queue. setUp
 * must connect before any test runs: it starts the server, passes its url and a query to
 * initSocket, calls registerListeners, and blocks until "connect" is recorded.
 */
package app.socket;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.kf5Engine.service.api.ActionCallBack;
import com.kf5Engine.service.api.ServiceApi;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.chat.ChatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L2: a SocketService subclass against the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketServiceTest {

    /** The subclass a caller writes: its ServiceApi records every event as "name:arg". */
    public static class RecordingService extends SocketService {
        /**
         * Filled from the socket's threads and drained by the test thread; the blocking queue lets
         * poll wait with a timeout.
         */
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        /**
         * A dynamic proxy implements every ServiceApi method at once, so the recorder needs no
         * separate code per event.
         */
        final ServiceApi api = (ServiceApi) java.lang.reflect.Proxy.newProxyInstance(
                ServiceApi.class.getClassLoader(), new Class<?>[]{ServiceApi.class},
                (proxy, method, args) -> {
                    // Calls to Object's own methods reach this handler too; equals is answered by
                    // identity and hashCode by 0, so they never land in the event queue.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : 0;
                    }
                    // Only the first argument is kept: onMessage(json) becomes "onMessage:" plus
                    // the json, and a call with no arguments, such as connect, is just its name.
                    events.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });

        @Override
        protected ServiceApi getServiceApi() {
            return api;
        }

        /**
         * The tests call the service directly, so it hands out no binder.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private ChatServer server;
    private RecordingService service;
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    /**
     * Each acknowledgement becomes "result:data", for example "SUCCESS:" followed by the sent
     * message's JSON.
     */
    private final ActionCallBack callBack = (result, data) -> results.add(result + ":" + data);

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed to ChatServer; its url() below gives the address the service connects
        // to.
        server = new ChatServer(0).start();
        service = Robolectric.setupService(RecordingService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", server.url());
        // The phone in the query is the key that conversation() and agentSay() use later.
        bundle.putString("query", "phone=13800000001&name=%E5%B0%8F%E6%98%8E");
        service.initSocket(bundle);
        service.registerListeners();
        // The ten-second bound turns a failed connect into a null and a failed assertion instead
        // of a hang.
        assertEquals("connect", service.events.poll(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eventsAndAcksReachTheCaller() throws Exception {
        assertTrue(service.isConnected());
        assertEquals("小明", server.conversation("13800000001").name);

        server.agentSay("13800000001", "您好");
        String event = service.events.poll(10, TimeUnit.SECONDS);
        assertTrue(event, event.startsWith("onMessage:"));
        // substring(10) skips the ten characters of "onMessage:", leaving the JSON payload.
        assertEquals("您好", new JSONObject(event.substring(10)).getString("message"));

        service.sendMessage(callBack, "{\"type\":\"chat.msg\",\"message\":\"在吗\"}");
        String ok = results.poll(10, TimeUnit.SECONDS);
        assertTrue(ok, ok.startsWith("SUCCESS:"));
        // substring(8) likewise drops the eight characters of "SUCCESS:".
        assertEquals("在吗", new JSONObject(ok.substring(8)).getString("message"));
        // Entry 1 of the conversation is the customer's message, so the server stored what the
        // acknowledgement reported.
        assertEquals("end_user: 在吗", server.conversation("13800000001").lines().get(1));

        // A message of only a space is refused with a FAILURE carrying the server's text.
        service.sendMessage(callBack, "{\"type\":\"chat.msg\",\"message\":\" \"}");
        assertEquals("FAILURE:消息内容不能为空", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void unregisterRemovesListenersAndDisconnects() throws Exception {
        service.unregisterListeners();
        // Disconnecting is asynchronous: this polls every 100 ms for up to 50 rounds, about five
        // seconds.
        for (int i = 0; i < 50 && service.isConnected(); i++) {
            Thread.sleep(100);
        }
        assertFalse(service.isConnected());
        // the client's own disconnect reaches no listener once they are removed
        assertNull(service.events.poll(1, TimeUnit.SECONDS));

        // With the socket closed, sendMessage reports the failure through the callback.
        service.sendMessage(callBack, "{\"type\":\"chat.msg\",\"message\":\"x\"}");
        assertEquals("FAILURE:socket已断开", results.poll(1, TimeUnit.SECONDS));
    }
}
