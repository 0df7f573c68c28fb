package com.networkbench.agent.impl.net;

/**
 * Stand-in for the monitoring agent's NetworkException: a failed fetch, named by its error key
 * (for example "network.serverError").
 */
public class NetworkException extends Exception {
    public NetworkException(String key) {
        super(key);
    }
}
