package com.networkbench.agent.impl;

/**
 * Stand-in for the monitoring agent's NBSAgent: only the data-protocol version that
 * NetworkClient puts into the collector URLs.
 */
public class NBSAgent {
    private static final String DATA_VERSION = "1";

    public static String getDataVersion() {
        return DATA_VERSION;
    }
}
