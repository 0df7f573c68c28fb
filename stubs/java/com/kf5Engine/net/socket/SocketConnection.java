package com.kf5Engine.net.socket;

import java.util.HashMap;
import java.util.Map;

import app.event.emitter.EventEmitter;
import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Stand-in for the customer-service SDK engine's socket connection: hands each call on to a
 * socket.io client socket. Listeners are matched by equals, so off() with an equal listener
 * removes the one given to on().
 */
public class SocketConnection {
    private final Socket socket;
    private final Map<String, Map<EventEmitter.EventListener, Emitter.Listener>> listeners = new HashMap<>();

    SocketConnection(Socket socket) {
        this.socket = socket;
    }

    public synchronized SocketConnection on(String event, final EventEmitter.EventListener listener) {
        Map<EventEmitter.EventListener, Emitter.Listener> map = listeners.get(event);
        if (map == null) {
            map = new HashMap<>();
            listeners.put(event, map);
        }
        Emitter.Listener wrapper = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                listener.onEvent(args);
            }
        };
        map.put(listener, wrapper);
        socket.on(event, wrapper);
        return this;
    }

    public synchronized SocketConnection off(String event, EventEmitter.EventListener listener) {
        Map<EventEmitter.EventListener, Emitter.Listener> map = listeners.get(event);
        Emitter.Listener wrapper = map == null ? null : map.remove(listener);
        if (wrapper != null) {
            socket.off(event, wrapper);
        }
        return this;
    }

    public SocketConnection connect() {
        socket.connect();
        return this;
    }

    public SocketConnection disconnect() {
        socket.disconnect();
        return this;
    }

    public boolean isConnected() {
        return socket.connected();
    }

    public SocketConnection emit(String event, Object[] args, final AckCallback ack) {
        socket.emit(event, args, ack == null ? null : new Ack() {
            @Override
            public void call(Object... args) {
                ack.onAck(args);
            }
        });
        return this;
    }
}
