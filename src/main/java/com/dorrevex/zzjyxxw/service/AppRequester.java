/*
 * Binds the abstract requester to the single queue the App instance holds, so every subclass sends
 * its requests through one shared Volley queue.
 */
package com.dorrevex.zzjyxxw.service;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.dorrevex.zzjyxxw.App;

public abstract class AppRequester extends BaseRequester {

    public AppRequester(Context context) {
        super(context);
    }

    @Override
    public RequestQueue getRequestQueue() {
        return App.getInstance().getRequestQueue();
    }
}
