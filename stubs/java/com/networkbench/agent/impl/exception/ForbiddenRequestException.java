package com.networkbench.agent.impl.exception;

/**
 * Stand-in for the monitoring agent's ForbiddenRequestException: a collector error reply, with its message.
 */
public class ForbiddenRequestException extends Exception {
    public ForbiddenRequestException(String message) {
        super(message);
    }
}
