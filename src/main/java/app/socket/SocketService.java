/*
 * Abstract Android service that owns one socket connection and relays its events to the ServiceApi
 * a subclass supplies. Call order matters: initSocket must succeed first, because every other
 * method except isConnected throws while the socket is null. registerListeners binds a fresh
 * handler for each of the eleven events and then connects. unregisterListeners detaches equal
 * handlers and then disconnects. sendMessage reports each outcome through ActionCallBack.
 */
package app.socket;

import android.app.Service;
import android.os.Bundle;

import app.socket.handler.EventHandlerFactory;

import com.kf5Engine.net.socket.AckCallback;
import com.kf5Engine.net.socket.SocketConnection;
import com.kf5Engine.net.socket.SocketFactory;
import com.kf5Engine.service.api.ActionCallBack;
import com.kf5Engine.service.api.ServiceApi;

public abstract class SocketService extends Service {
    /**
     * Stays null until initSocket succeeds; a failed creation leaves it unchanged, because the
     * exception is only printed.
     */
    private SocketConnection socket;

    public SocketService() {
    }

    /**
     * socket 与外界沟通的ServiceApi
     *
     * @return 外界ServiceApi
     */
    protected abstract ServiceApi getServiceApi();

    /**
     * 是否连接
     *
     * @return 连接状态
     */
    protected boolean isConnected() {
        // Returns false instead of throwing when the socket was never created, so callers can test
        // it before initSocket.
        return socket != null && socket.isConnected();
    }

    /**
     * 检查socket
     */
    private void checkSocket() {
        if (socket == null) {
            throw new IllegalArgumentException("please call the function named initSocket to init socket");
        }
    }

    /**
     * 添加所有监听器
     */
    protected void registerListeners() {
        // A missing socket fails here, before any listener is attached.
        checkSocket();
        socket.on("connect",
                EventHandlerFactory.createConnectHandler(getServiceApi()));
        socket.on("connect_error",
                EventHandlerFactory.createConnectErrorHandler(getServiceApi()));
        socket.on("connect_timeout",
                EventHandlerFactory.createConnectTimeoutHandler(getServiceApi()));
        socket.on("disconnect",
                EventHandlerFactory.createDisconnectHandler(getServiceApi()));
        socket.on("error",
                EventHandlerFactory.createErrorHandler(getServiceApi()));
        socket.on("message",
                EventHandlerFactory.createMessageHandler(getServiceApi()));
        socket.on("reconnect",
                EventHandlerFactory.createReconnectHandler(getServiceApi()));
        socket.on("reconnect_attempt",
                EventHandlerFactory.createReconnectAttemptHandler(getServiceApi()));
        socket.on("reconnect_error",
                EventHandlerFactory.createReconnectErrorHandler(getServiceApi()));
        socket.on("reconnect_failed",
                EventHandlerFactory.createReconnectFailedHandler(getServiceApi()));
        socket.on("reconnecting",
                EventHandlerFactory.createReconnectingHandler(getServiceApi()));
        // The connection starts only after every listener is attached, so early events such as
        // connect already have a handler.
        socket.connect();
    }

    /**
     * 取消所有监听器
     */
    protected void unregisterListeners() {
        checkSocket();
        // These are new handler instances. They match the registered ones only because
        // BaseEventHandler counts same class plus same api object as equal. getServiceApi must
        // therefore return the same object it returned at registration.
        socket.off("connect",
                EventHandlerFactory.createConnectHandler(getServiceApi()));
        socket.off("connect_error",
                EventHandlerFactory.createConnectErrorHandler(getServiceApi()));
        socket.off("connect_timeout",
                EventHandlerFactory.createConnectTimeoutHandler(getServiceApi()));
        socket.off("disconnect",
                EventHandlerFactory.createDisconnectHandler(getServiceApi()));
        socket.off("error",
                EventHandlerFactory.createErrorHandler(getServiceApi()));
        socket.off("message",
                EventHandlerFactory.createMessageHandler(getServiceApi()));
        socket.off("reconnect",
                EventHandlerFactory.createReconnectHandler(getServiceApi()));
        socket.off("reconnect_attempt",
                EventHandlerFactory.createReconnectAttemptHandler(getServiceApi()));
        socket.off("reconnect_error",
                EventHandlerFactory.createReconnectErrorHandler(getServiceApi()));
        socket.off("reconnect_failed",
                EventHandlerFactory.createReconnectFailedHandler(getServiceApi()));
        socket.off("reconnecting",
                EventHandlerFactory.createReconnectingHandler(getServiceApi()));
        // Disconnecting comes after detaching, so the disconnect event reaches no handler of this
        // service.
        socket.disconnect();
    }

    /**
     * 初始化Socket
     */
    protected void initSocket(Bundle bundle) {
        try {
            // Missing keys become empty strings. A null bundle throws inside the try and leaves
            // the socket as it was.
            String query = bundle.getString("query", "");
            String url = bundle.getString("url", "");
            SocketFactory.Options options = new SocketFactory.Options();
            options.forceNew = true;
            // Timeout is in milliseconds: 5000L is five seconds.
            options.timeout = 5000L;
            options.query = query;
            options.transports = new String[]{"websocket", "polling"};
            // The field is set only when creation returns normally.
            socket = SocketFactory.create(url, options);
        } catch (Exception e) {
            // The failure is printed and swallowed. If the socket is still null, later calls fail
            // in checkSocket.
            e.printStackTrace();
        }

    }

    /**
     * 发送消息
     */

    protected void sendMessage(final ActionCallBack callBack, Object... args) {
        // Throws when the socket was never initialised; a created but disconnected socket takes
        // the else branch instead.
        checkSocket();
        if (isConnected()) {
            socket.emit("message", args, new AckCallback() {
                @Override
                public void onAck(Object... args) {
                    // By the ack convention, a non-null first element is error text and means
                    // FAILURE; otherwise the second element is the SUCCESS payload. For example,
                    // an ack of (null, "ok") gives SUCCESS with "ok". If both elements are null,
                    // no callback runs.
                    if (args[0] != null) {
                        if (callBack != null) {
                            callBack.onLoadActionResult(ActionCallBack.ActionResult.FAILURE,
                                    args[0].toString());
                        }
                    } else if (args[1] != null) {
                        if (callBack != null) {
                            callBack.onLoadActionResult(ActionCallBack.ActionResult.SUCCESS,
                                    args[1].toString());
                        }
                    }
                }
            });
        } else {
            // When not connected, nothing is emitted and FAILURE with a fixed message is reported
            // at once.
            if (callBack != null) {
                callBack.onLoadActionResult(ActionCallBack.ActionResult.FAILURE,
                        "socket已断开");
            }
        }
    }

}
