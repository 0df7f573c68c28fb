package com.kf5.sdk.im.entity;

import com.kf5.sdk.system.utils.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the customer-service SDK's chat message. type is "chat.msg" (text), "chat.ai_send"
 * (text to the robot), "chat.upload" (a file) or "chat.card" (a product card shown to the user, not
 * sent as such); message holds the text, or the card's JSON. created is in seconds. timeStamp is
 * made on the device and names the message until the server has given it an id.
 */
public class IMMessage {
    private static int counter;

    private long id;
    private String type;
    private String message;
    private long created;
    private int userId;
    private boolean com;
    private Status status;
    private String timeStamp;
    private Upload upload;

    public IMMessage(long id, String type, String message, long created, int userId, boolean com,
                     Status status, String timeStamp, Upload upload) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.created = created;
        this.userId = userId;
        this.com = com;
        this.status = status;
        this.timeStamp = timeStamp;
        this.upload = upload;
    }

    /** A message of the user, about to be sent. */
    public static IMMessage outgoing(String type, String message, Upload upload) {
        synchronized (IMMessage.class) {
            counter++;
        }
        return new IMMessage(0, type, message, System.currentTimeMillis() / 1000, 0, false,
                Status.SENDING, System.currentTimeMillis() + "_" + counter, upload);
    }

    /** A message as the chat server sends it. */
    public static IMMessage fromJson(JSONObject json) {
        return new IMMessage(json.optLong("id"), json.optString("type"), json.optString("message"),
                json.optLong("created"), json.optInt("user_id"), "agent".equals(json.optString("role")),
                Status.SUCCESS, "server_" + json.optLong("id"), Upload.fromJson(json.optJSONObject("upload")));
    }

    /** What is sent to the chat server. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("type", type).put("message", message);
        if (upload != null) {
            json.put("upload", upload.toJson());
        }
        return json;
    }

    public String uploadJson() throws JSONException {
        return upload == null ? null : upload.toJson().toString();
    }

    public static Upload uploadFromJson(String json) throws JSONException {
        return json == null ? null : Upload.fromJson(new JSONObject(json));
    }

    public MessageType getMessageType() {
        if ("chat.card".equals(type)) {
            return MessageType.PRODUCT_CARD;
        }
        if (upload != null && DensityUtil.isImage(upload.getType())) {
            return com ? MessageType.IMAGE_LEFT : MessageType.IMAGE_RIGHT;
        }
        return com ? MessageType.TEXT_LEFT : MessageType.TEXT_RIGHT;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCom() {
        return com;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Upload getUpload() {
        return upload;
    }
}
