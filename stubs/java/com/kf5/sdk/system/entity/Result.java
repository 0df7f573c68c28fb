/*
 * Stand-in for the customer-service SDK's Result: a help-desk reply {"code", "message", "data"},
 * code 0 meaning success, with data read as the given class.
 */
package com.kf5.sdk.system.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class Result<T> {

    private static final Gson GSON = new Gson();

    private int code;
    private String message;
    private T data;

    /**
     * Null when the body is not a JSON object; throws when data does not fit the class.
     */
    public static <T> Result<T> fromJson(String json, Class<T> dataClass) {
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        Result<T> result = new Result<>();
        result.code = object.has("code") ? object.get("code").getAsInt() : -1;
        if (object.has("message") && !object.get("message").isJsonNull()) {
            result.message = object.get("message").getAsString();
        }
        if (object.has("data") && !object.get("data").isJsonNull()) {
            result.data = GSON.fromJson(object.get("data"), dataClass);
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
