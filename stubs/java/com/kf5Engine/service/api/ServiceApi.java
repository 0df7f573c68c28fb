package com.kf5Engine.service.api;

/**
 * Stand-in for the customer-service SDK engine's socket callback interface: what a socket
 * service reports to its user. Each method but connect() gets the event's first argument as text.
 */
public interface ServiceApi {
    void connect();

    void connectError(String error);

    void connectTimeout(String timeout);

    void disConnect(String reason);

    void error(String error);

    void onMessage(String message);

    void reconnect(String attempts);

    void reconnectAttempt(String attempts);

    void reconnectError(String error);

    void reconnectFailed(String error);

    void reconnecting(String attempts);
}
