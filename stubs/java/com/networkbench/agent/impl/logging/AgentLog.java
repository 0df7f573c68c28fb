package com.networkbench.agent.impl.logging;

/**
 * Stand-in for the monitoring agent's AgentLog: the three levels NetworkClient logs at.
 */
public interface AgentLog {
    void debug(String message);

    void warning(String message);

    void error(String message);
}
