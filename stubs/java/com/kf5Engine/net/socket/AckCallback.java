package com.kf5Engine.net.socket;

/**
 * Stand-in for the customer-service SDK engine's acknowledgement callback: gets the arguments the
 * server acknowledged an emitted event with.
 */
public interface AckCallback {
    void onAck(Object... args);
}
