/*
 * Base of every request bean: a subclass supplies its endpoint and reply type, and the shared
 * fields and getters here go into the JSON payload.
 */
package com.dorrevex.zzjyxxw.network;

import com.alibaba.fastjson.TypeReference;
import com.dorrevex.zzjyxxw.App;

import java.io.Serializable;

/**
 * Base of every request bean. fastjson writes the public fields and the getters, so besides the
 * bean's own fields the payload carries "requestUrl" and, for a logged-in user, "usertoken" (the
 * login Token), by which the server knows the caller. Beans are kept with Java serialisation
 * (browse records), so every field must be serialisable.
 */
public abstract class BaseBeanRequest<T> implements Serializable {

    /**
     * App token of the module the request goes to (see AppTokenHelper.getAppToken).
     */
    public String token;

    /**
     * Id of the app module the request belongs to.
     */
    public String AppID;

    /**
     * Each subclass returns its endpoint, usually one of the ApiUrls constants. Through the getter
     * it also appears in the payload as "requestUrl".
     */
    public abstract String getRequestUrl();

    /**
     * BeanJsonRequest parses the server reply into this type.
     */
    public abstract TypeReference<T> myTypeReference();

    /**
     * Null when logged out, and fastjson then leaves the key out.
     */
    public String getUsertoken() {
        App app = App.getInstance();
        // Checks for a missing App instance as well as a logged-out user, so the getter is not
        // affected by an App that has not been created yet.
        if (app == null || !app.isLogin()) {
            return null;
        }
        return app.getLoginInfo().Token;
    }
}
