package com.kf5.sdk.im.entity;

import org.json.JSONObject;

/**
 * Stand-in for the customer-service SDK's file of a chat message: its name, type (the file
 * extension), the URL it is served at and, for a file the user sent, its local path.
 */
public class Upload {
    private final String name;
    private final String type;
    private final String url;
    private final String localPath;

    public Upload(String name, String type, String url, String localPath) {
        this.name = name;
        this.type = type;
        this.url = url;
        this.localPath = localPath;
    }

    static Upload fromJson(JSONObject json) {
        return json == null ? null : new Upload(json.optString("name"), json.optString("type"),
                json.optString("url"), json.optString("local_path"));
    }

    JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("name", name).put("type", type).put("url", url).put("local_path", localPath);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }
}
