package com.networkbench.agent.impl.net;

/**
 * Stand-in for the monitoring agent's AgentConfig: the license key sent to the collector and
 * whether data uploads are on.
 */
public class AgentConfig {
    private static final AgentConfig instance = new AgentConfig();

    private String licenseKey;
    private boolean enabled = true;

    public static AgentConfig getInstance() {
        return instance;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
