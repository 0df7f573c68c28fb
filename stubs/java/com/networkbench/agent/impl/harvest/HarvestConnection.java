package com.networkbench.agent.impl.harvest;

/**
 * Stand-in for the monitoring agent's HarvestConnection: only the host NetworkClient builds its
 * redirect URL from.
 */
public class HarvestConnection {
    public static String redirectHost = "localhost";
}
