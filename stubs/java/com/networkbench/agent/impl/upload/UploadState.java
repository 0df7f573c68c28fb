package com.networkbench.agent.impl.upload;

/**
 * Stand-in for the monitoring agent's UploadState: remembers when the collector last accepted
 * a request.
 */
public class UploadState {
    private static long lastSuccess;

    public static void markSuccess() {
        lastSuccess = System.currentTimeMillis();
    }
}
