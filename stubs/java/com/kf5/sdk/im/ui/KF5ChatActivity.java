package com.kf5.sdk.im.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kf5.sdk.R;
import com.kf5.sdk.im.db.IMDataHelper;
import com.kf5.sdk.im.entity.Agent;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.Status;
import com.kf5.sdk.im.entity.Upload;
import com.kf5.sdk.im.service.MessageService;
import com.kf5.sdk.im.viewholder.MessageAdapter;
import com.kf5.sdk.im.widget.RatingDialog;
import com.kf5.sdk.system.utils.SPUtils;
import com.kf5Engine.service.api.ActionCallBack;
import com.kf5Engine.service.api.ServiceApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Stand-in for the customer-service SDK's chat screen. It binds MessageService, connects to the
 * chat server the preferences name as the user they name, shows the conversation kept on the
 * device, sends text (and files, and a product card's link) and shows the agent's messages. The
 * title bar's right button rates the chat. An optional extra "card" (JSON: img_url, title, price,
 * link_title, link_url) shows a product card the user can send.
 */
public class KF5ChatActivity extends Activity implements ChatMessageSender, View.OnClickListener {
    public static final String EXTRA_CARD = "card";

    private List<IMMessage> messages;
    private MessageAdapter adapter;
    private ListView listView;
    private EditText inputView;
    private TextView statusView;
    private MessageService service;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof MessageService.MessageBinder) || isFinishing()) {
                return;
            }
            MessageService bound = ((MessageService.MessageBinder) binder).getService();
            Bundle bundle = new Bundle();
            bundle.putString("url", SPUtils.getChatUrl());
            try {
                bundle.putString("query", "phone=" + URLEncoder.encode(SPUtils.getUserPhone(), "UTF-8")
                        + "&name=" + URLEncoder.encode(SPUtils.getUserName(), "UTF-8"));
                bound.connect(bundle, serviceApi);
                service = bound;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                statusView.setText(R.string.kf5_chat_connect_failed);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kf5_activity_chat);
        listView = (ListView) findViewById(R.id.kf5_chat_list_view);
        inputView = (EditText) findViewById(R.id.kf5_chat_input);
        statusView = (TextView) findViewById(R.id.kf5_chat_status);
        ((TextView) findViewById(R.id.kf5_title)).setText(R.string.kf5_chat_title);
        TextView rateView = (TextView) findViewById(R.id.kf5_right_text_view);
        rateView.setText(R.string.kf5_rate);
        rateView.setVisibility(View.VISIBLE);
        rateView.setOnClickListener(this);
        findViewById(R.id.kf5_return_img).setOnClickListener(this);
        findViewById(R.id.kf5_chat_send).setOnClickListener(this);
        messages = IMDataHelper.getMessages(this);
        String card = getIntent().getStringExtra(EXTRA_CARD);
        if (!TextUtils.isEmpty(card)) {
            messages.add(new IMMessage(0, "chat.card", card, System.currentTimeMillis() / 1000, 0, false,
                    Status.SUCCESS, "card", null));
        }
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        statusView.setText(R.string.kf5_chat_connecting);
        bound = bindService(new Intent(this, MessageService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
        }
        service = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_chat_send) {
            String text = inputView.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                Toast.makeText(this, R.string.kf5_chat_input_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            inputView.setText("");
            onSendTextMessage(text);
        } else if (id == R.id.kf5_right_text_view) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        RatingDialog dialog = new RatingDialog(this, 5).setListener(new RatingDialog.RatingListener() {
            @Override
            public void onRatingClick(final RatingDialog dialog, int index) {
                try {
                    send(new JSONObject().put("type", "chat.rating").put("rating", index), new ActionCallBack() {
                        @Override
                        public void onLoadActionResult(ActionResult result, String data) {
                            if (result == ActionResult.SUCCESS) {
                                dialog.dismiss();
                                data = getString(R.string.kf5_rating_success);
                            }
                            Toast.makeText(KF5ChatActivity.this, data, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setTitle(getString(R.string.kf5_rating_title));
        dialog.show();
    }

    /** Sends the product card's link as a text. */
    public void sendCardMessage(String url) {
        onSendTextMessage(url);
    }

    @Override
    public void onSendTextMessage(String text) {
        sendMessage(IMMessage.outgoing("chat.msg", text, null), null);
    }

    @Override
    public void onSendAITextMessage(String text) {
        sendMessage(IMMessage.outgoing("chat.ai_send", text, null), null);
    }

    @Override
    public void onSendImageMessage(List<File> files) {
        for (File file : files) {
            sendFile(file, file.getName());
        }
    }

    @Override
    public void onSendVoiceMessage(String path, String text) {
        sendFile(new File(path), text);
    }

    private void sendFile(File file, String text) {
        String name = file.getName();
        Upload upload = new Upload(name, name.substring(name.lastIndexOf('.') + 1), "", file.getAbsolutePath());
        String data = null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            data = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendMessage(IMMessage.outgoing("chat.upload", text, upload), data);
    }

    @Override
    public void removeMessage(IMMessage message) {
        messages.remove(message);
        adapter.notifyDataSetChanged();
    }

    /** Shows and keeps the message, then sends it; the server's ack marks it sent or failed. */
    private void sendMessage(final IMMessage message, String fileData) {
        messages.add(message);
        IMDataHelper.insertMessage(this, message);
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
        try {
            JSONObject json = message.toJson();
            if (fileData != null) {
                json.getJSONObject("upload").put("data", fileData);
            }
            send(json, new ActionCallBack() {
                @Override
                public void onLoadActionResult(ActionResult result, String data) {
                    if (result == ActionResult.SUCCESS) {
                        try {
                            JSONObject kept = new JSONObject(data);
                            message.setId(kept.optLong("id"));
                            message.setCreated(kept.optLong("created", message.getCreated()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    message.setStatus(result == ActionResult.SUCCESS ? Status.SUCCESS : Status.FAILED);
                    IMDataHelper.updateMessage(KF5ChatActivity.this, message);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Emits one message; the callback runs on the main thread. */
    private void send(JSONObject json, final ActionCallBack callBack) {
        ActionCallBack onMain = new ActionCallBack() {
            @Override
            public void onLoadActionResult(final ActionResult result, final String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoadActionResult(result, data);
                    }
                });
            }
        };
        if (service == null) {
            onMain.onLoadActionResult(ActionCallBack.ActionResult.FAILURE, getString(R.string.kf5_chat_disconnected));
        } else {
            service.send(onMain, json.toString());
        }
    }

    private void showStatus(final int text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusView.setText(text);
            }
        });
    }

    /** The socket's events, shown on this screen. */
    private final ServiceApi serviceApi = new ServiceApi() {
        @Override
        public void connect() {
            showStatus(R.string.kf5_chat_connected);
        }

        @Override
        public void connectError(String error) {
            showStatus(R.string.kf5_chat_connect_failed);
        }

        @Override
        public void connectTimeout(String timeout) {
            showStatus(R.string.kf5_chat_connect_failed);
        }

        @Override
        public void disConnect(String reason) {
            showStatus(R.string.kf5_chat_disconnected);
        }

        @Override
        public void error(String error) {
            showStatus(R.string.kf5_chat_connect_failed);
        }

        @Override
        public void onMessage(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    receive(message);
                }
            });
        }

        @Override
        public void reconnect(String attempts) {
            showStatus(R.string.kf5_chat_connected);
        }

        @Override
        public void reconnectAttempt(String attempts) {
            showStatus(R.string.kf5_chat_reconnecting);
        }

        @Override
        public void reconnectError(String error) {
            showStatus(R.string.kf5_chat_reconnecting);
        }

        @Override
        public void reconnectFailed(String error) {
            showStatus(R.string.kf5_chat_connect_failed);
        }

        @Override
        public void reconnecting(String attempts) {
            showStatus(R.string.kf5_chat_reconnecting);
        }
    };

    /** An agent's message: its agent and the message are kept, then shown. */
    private void receive(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONObject agent = json.optJSONObject("agent");
            if (agent != null) {
                IMDataHelper.saveAgent(this, new Agent(agent.optInt("id"), agent.optString("photo")));
            }
            IMMessage message = IMMessage.fromJson(json);
            IMDataHelper.insertMessage(this, message);
            messages.add(message);
            adapter.notifyDataSetChanged();
            listView.setSelection(messages.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
