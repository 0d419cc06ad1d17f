package com.dravitia.sdk.isdkplugin.analytics.params;

/**
 * Log options; onlineLogCommitInterval is in minutes (gleesdk's online-time loop).
 */
public class LogConfigs {
    /**
     * e.g. 0.5 means a commit every 30 seconds.
     */
    public float onlineLogCommitInterval;
}
