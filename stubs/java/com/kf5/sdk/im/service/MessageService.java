package com.kf5.sdk.im.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.kf5Engine.service.api.ActionCallBack;
import com.kf5Engine.service.api.ServiceApi;

import app.socket.SocketService;

/**
 * Stand-in for the customer-service SDK's chat service: the socket service the chat screen binds.
 * connect opens the socket with the bundle's "url" and "query" and hands its events to the given
 * ServiceApi; send emits a message; unbinding closes the socket.
 */
public class MessageService extends SocketService {
    private ServiceApi serviceApi;
    private boolean registered;

    public class MessageBinder extends Binder {
        public MessageService getService() {
            return MessageService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MessageBinder();
    }

    @Override
    protected ServiceApi getServiceApi() {
        return serviceApi;
    }

    /** Throws IllegalArgumentException when the socket cannot be made from the bundle. */
    public void connect(Bundle bundle, ServiceApi api) {
        serviceApi = api;
        initSocket(bundle);
        registerListeners();
        registered = true;
    }

    public void send(ActionCallBack callBack, String message) {
        sendMessage(callBack, message);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (registered) {
            registered = false;
            unregisterListeners();
        }
        return false;
    }
}
