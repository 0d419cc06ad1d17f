/*
 * Holds app settings read from metadata keys in one shared instance, inst. The fields keep their
 * initial values until init runs.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {
    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public String appname = "";
    public String commitActiveUrl = "";
    public String logUrl = "";

    public void init() {
        // If getMetaValue returns null for a key, toString throws and init stops partway.
        this.appid = PluginHelper.getMetaValue("glee.appid").toString();
        this.appname = PluginHelper.getMetaValue("glee.appname").toString();
        this.commitActiveUrl = PluginHelper.getMetaValue("glee.accountServerUrl").toString();
        // Example: "a/b" becomes "a/b/", while a value already ending in "/" is kept, so paths can
        // be appended directly.
        if (!commitActiveUrl.endsWith("/")) {
            this.commitActiveUrl += "/";
        }
        this.logUrl = PluginHelper.getMetaValue("glee.logUrl").toString();
        if (!logUrl.endsWith("/")) {
            this.logUrl += "/";
        }
    }
}
