package com.networkbench.agent.impl.upload;

/**
 * Stand-in for the monitoring agent's UploadState: told when the collector accepted a request;
 * nothing here asks for it, so it keeps nothing.
 */
public class UploadState {

    public static void markSuccess() {
    }
}
