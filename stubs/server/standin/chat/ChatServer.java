package standin.chat;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.AuthorizationListener;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.corundumstudio.socketio.listener.DataListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the customer-service SDK's chat server: a socket.io server (netty-socketio) on
 * 127.0.0.1. A user connects with the query "phone=...&name=..."; the server keeps one
 * conversation per phone. Each "message" event (a JSON text with "type" chat.msg, chat.upload or
 * chat.rating) is checked, kept and acknowledged with (error, result); an agent's messages
 * (agentSay, agentSendImage, or lines "phone text" on the standard input of main) are kept and
 * relayed to the user's sockets as "message" events; those relayed while the server lists no socket
 * of the user are sent when one connects.
 */
public class ChatServer {
    public static final int AGENT_ID = 7;
    public static final String AGENT_NAME = "客服小文";

    /** One user's conversation. */
    public static class Conversation {
        public volatile String name;
        public final List<JSONObject> messages = new ArrayList<>();
        public volatile int rating = -1;
        /** Agent messages relayed while no socket of the user was listed. */
        final List<JSONObject> unsent = new ArrayList<>();

        /** The texts of the kept messages, "role: text", in order. */
        public synchronized List<String> lines() {
            List<String> lines = new ArrayList<>();
            for (JSONObject m : messages) {
                lines.add(m.optString("role") + ": " + m.optString("message"));
            }
            return lines;
        }
    }

    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final int port;
    private SocketIOServer server;
    private long nextId = 1;

    /** Port 0 picks a free one. */
    public ChatServer(int port) throws Exception {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
        }
        this.port = port;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public Conversation conversation(String phone) {
        return conversations.computeIfAbsent(phone, p -> new Conversation());
    }

    public synchronized ChatServer start() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public boolean isAuthorized(HandshakeData data) {
                String phone = data.getSingleUrlParam("phone");
                if (phone == null || phone.isEmpty()) {
                    return false;
                }
                conversation(phone).name = data.getSingleUrlParam("name");
                return true;
            }
        });
        server = new SocketIOServer(config);
        // netty-socketio sends the client its "connect" before it lists the client in getAllClients,
        // so a relay in between finds no socket: it holds the message for this listener to send.
        server.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                Conversation c = conversation(client.getHandshakeData().getSingleUrlParam("phone"));
                synchronized (c) {
                    for (JSONObject m : c.unsent) {
                        client.sendEvent("message", m.toString());
                    }
                    c.unsent.clear();
                }
            }
        });
        server.addEventListener("message", String.class, new DataListener<String>() {
            @Override
            public void onData(SocketIOClient client, String data, AckRequest ack) {
                Conversation c = conversation(client.getHandshakeData().getSingleUrlParam("phone"));
                String error = null;
                String result = null;
                try {
                    result = receive(c, new JSONObject(data));
                } catch (JSONException | IllegalArgumentException e) {
                    error = e.getMessage();
                }
                if (ack.isAckRequested()) {
                    ack.sendAckData(error, result);
                }
            }
        });
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Checks and keeps one message of the user; returns the kept message as the ack's result. */
    private String receive(Conversation c, JSONObject in) throws JSONException {
        String type = in.optString("type");
        if ("chat.rating".equals(type)) {
            int rating = in.optInt("rating", -1);
            if (rating < 0 || rating > 4) {
                throw new IllegalArgumentException("评价无效");
            }
            c.rating = rating;
            return new JSONObject().put("rating", rating).toString();
        }
        JSONObject kept = new JSONObject().put("type", type).put("role", "end_user");
        if ("chat.msg".equals(type)) {
            if (in.optString("message").trim().isEmpty()) {
                throw new IllegalArgumentException("消息内容不能为空");
            }
            kept.put("message", in.getString("message"));
        } else if ("chat.upload".equals(type)) {
            JSONObject upload = in.optJSONObject("upload");
            if (upload == null || upload.optString("data").isEmpty()) {
                throw new IllegalArgumentException("文件为空");
            }
            int size = java.util.Base64.getMimeDecoder().decode(upload.getString("data")).length;
            kept.put("message", in.optString("message", upload.optString("name")));
            kept.put("upload", new JSONObject().put("name", upload.optString("name"))
                    .put("type", upload.optString("type")).put("size", size));
        } else {
            throw new IllegalArgumentException("未知的消息类型: " + type);
        }
        return keep(c, kept).toString();
    }

    private JSONObject keep(Conversation c, JSONObject m) throws JSONException {
        synchronized (c) {
            synchronized (this) {
                m.put("id", nextId++);
            }
            m.put("created", System.currentTimeMillis() / 1000);
            c.messages.add(m);
        }
        return m;
    }

    /** An agent's text to the user: kept, then relayed to the user's sockets. */
    public JSONObject agentSay(String phone, String text) throws JSONException {
        return relay(phone, new JSONObject().put("type", "chat.msg").put("message", text));
    }

    /** An agent's image (by its URL) to the user. */
    public JSONObject agentSendImage(String phone, String name, String url) throws JSONException {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        return relay(phone, new JSONObject().put("type", "chat.upload").put("message", name)
                .put("upload", new JSONObject().put("name", name).put("type", ext).put("url", url)));
    }

    private JSONObject relay(String phone, JSONObject m) throws JSONException {
        m.put("role", "agent").put("user_id", AGENT_ID)
                .put("agent", new JSONObject().put("id", AGENT_ID).put("name", AGENT_NAME).put("photo", ""));
        Conversation c = conversation(phone);
        synchronized (c) {
            keep(c, m);
            boolean sent = false;
            SocketIOServer s = server;
            if (s != null) {
                for (SocketIOClient client : s.getAllClients()) {
                    if (phone.equals(client.getHandshakeData().getSingleUrlParam("phone"))) {
                        client.sendEvent("message", m.toString());
                        sent = true;
                    }
                }
            }
            if (!sent) {
                c.unsent.add(m);
            }
        }
        return m;
    }

    /** Starts on the given port (default 9092); each input line "phone text" is sent as the agent. */
    public static void main(String[] args) throws Exception {
        ChatServer chat = new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 9092).start();
        System.out.println("chat stand-in on " + chat.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length == 2) {
                chat.agentSay(parts[0], parts[1]);
            }
        }
        chat.stop();
    }
}
