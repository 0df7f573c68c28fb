package com.networkbench.agent.impl.exception;

/**
 * Stand-in for the monitoring agent's RequestDeniedException: a collector error reply, with its message.
 */
public class RequestDeniedException extends Exception {
    public RequestDeniedException(String message) {
        super(message);
    }
}
