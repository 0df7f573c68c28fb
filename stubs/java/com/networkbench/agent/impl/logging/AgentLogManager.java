package com.networkbench.agent.impl.logging;

import android.util.Log;

/**
 * Stand-in for the monitoring agent's AgentLogManager: hands out one log that writes to
 * android.util.Log.
 */
public class AgentLogManager {
    private static final String TAG = "NBSAgent";

    private static final AgentLog log = new AgentLog() {
        @Override
        public void debug(String message) {
            Log.d(TAG, message);
        }

        @Override
        public void warning(String message) {
            Log.w(TAG, message);
        }

        @Override
        public void error(String message) {
            Log.e(TAG, message);
        }
    };

    public static AgentLog getAgentLog() {
        return log;
    }
}
