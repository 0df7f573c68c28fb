package com.networkbench.agent.impl.exception;

import java.io.IOException;

/**
 * Stand-in for the monitoring agent's HarvestIOException: an I/O failure while talking to the
 * collector.
 */
public class HarvestIOException extends Exception {
    public HarvestIOException(IOException cause) {
        super(cause);
    }
}
