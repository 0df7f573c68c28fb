/*
 * Each static method returns a new handler bound to the given api, with no caching. SocketService
 * calls these methods once to attach and again to detach. The second set of instances matches the
 * first only through BaseEventHandler equality: same class and the identical api object. Every
 * returned handler keeps the api it was given for its whole life.
 */
package app.socket.handler;

import com.kf5Engine.service.api.ServiceApi;

public class EventHandlerFactory {
    /**
     * A null api is passed through unchecked; the resulting handler then ignores every event,
     * because each onEvent tests api first.
     */
    public static ConnectErrorHandler createConnectErrorHandler(ServiceApi api) {
        return new ConnectErrorHandler(api);
    }

    public static ConnectHandler createConnectHandler(ServiceApi api) {
        return new ConnectHandler(api);
    }

    public static DisconnectHandler createDisconnectHandler(ServiceApi api) {
        return new DisconnectHandler(api);
    }

    public static ErrorHandler createErrorHandler(ServiceApi api) {
        return new ErrorHandler(api);
    }

    public static MessageHandler createMessageHandler(ServiceApi api) {
        return new MessageHandler(api);
    }

    public static ReconnectAttemptHandler createReconnectAttemptHandler(ServiceApi api) {
        return new ReconnectAttemptHandler(api);
    }

    public static ReconnectErrorHandler createReconnectErrorHandler(ServiceApi api) {
        return new ReconnectErrorHandler(api);
    }

    public static ReconnectFailedHandler createReconnectFailedHandler(ServiceApi api) {
        return new ReconnectFailedHandler(api);
    }

    public static ReconnectingHandler createReconnectingHandler(ServiceApi api) {
        return new ReconnectingHandler(api);
    }

    public static ReconnectHandler createReconnectHandler(ServiceApi api) {
        return new ReconnectHandler(api);
    }

    public static ConnectTimeoutHandler createConnectTimeoutHandler(ServiceApi api) {
        return new ConnectTimeoutHandler(api);
    }
}
