package com.dravitia.sdklibs.utils;

/**
 * The app's channel and log-test flag, read from the manifest meta-data.
 */
public class AppInfo {
    public String getChannel() {
        // Null when dravitia.channel is missing.
        return PluginHelper.getStringParameter("dravitia.channel");
    }

    public boolean getLogTest() {
        // False when missing. Text counts as true only if it equals "true", ignoring case.
        return PluginHelper.getBooleanParameter("dravitia.logTest", false);
    }
}
