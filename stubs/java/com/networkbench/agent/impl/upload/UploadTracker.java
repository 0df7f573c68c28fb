package com.networkbench.agent.impl.upload;

/**
 * Stand-in for the monitoring agent's UploadTracker: told when an upload begins; nothing here
 * asks for it, so it keeps nothing.
 */
public class UploadTracker {

    public void begin() {
    }
}
