package com.networkbench.agent.impl.upload;

/**
 * Stand-in for the monitoring agent's UploadTracker: notes when an upload began.
 */
public class UploadTracker {
    private long startTime;

    public void begin() {
        startTime = System.currentTimeMillis();
    }
}
