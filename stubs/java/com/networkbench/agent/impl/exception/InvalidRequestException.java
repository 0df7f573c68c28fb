package com.networkbench.agent.impl.exception;

/**
 * Stand-in for the monitoring agent's InvalidRequestException: a collector error reply, with its message.
 */
public class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
