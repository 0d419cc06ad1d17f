/*
 * Formats trace lines for plugin addon calls and prints them to standard output, each prefixed
 * with "[LogTyper]". Every line carries the plugin name, addon name, method name and a stage text.
 * Callers log once with BEFORE and once with AFTER around a call. The typed helpers pick a log
 * overload by the static type of their argument.
 */
package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRequestPayParams;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.utils.PluginHelper;

public class LogTyper {
    /**
     * These values are passed as the extend argument, so they appear inside the parentheses of
     * each printed line.
     */
    public static interface LogTyperStage {
        public static String BEFORE = "before";
        public static String AFTER = "after";
    }

    /**
     * The only constructor overwrites both defaults, so the fields hold whatever the caller
     * passes, null included.
     */
    public String pluginName = "unknown";
    public String addonName = "unknown";

    public LogTyper(String pluginName, String addonName) {
        this.pluginName = pluginName;
        this.addonName = addonName;
    }

    public void log(String method, String extend, Object data) {
        // Example: pluginName "P", addonName "Analytics", method "startSession" and extend
        // "before" give "[LogTyper][P][Analytics]<startSession>(before):" followed by the JSON
        // text of data.
        String txt = "[" + pluginName + "]" + "[" + addonName + "]" + "<" + method + ">" + "(" + extend + ")" + ":" + PluginHelper.toJSONString(data);
        System.out.println("[LogTyper]" + txt);
    }

    /**
     * Unlike the other overloads, this one prints e.data by plain string concatenation rather than
     * as JSON. Because it reads e.key directly, a null e throws NullPointerException.
     */
    public void log(String method, String extend, SimpleLogCustomEventParams e) {
        String txt = "[" + pluginName + "]" + "[" + addonName + "]" + "<" + method + ">" + "(" + extend + ")" + "[" + e.key + "]" + ":" + e.data;
        System.out.println("[LogTyper]" + txt);
    }

    public void log(String method, String extend, String key, Object data) {
        String txt = "[" + pluginName + "]" + "[" + addonName + "]" + "<" + method + ">" + "(" + extend + ")" + "[" + key + "]" + ":" + PluginHelper.toJSONString(data);
        System.out.println("[LogTyper]" + txt);
    }

    public void logCustomEvent(String type, String key, Object val) {
        this.log("logCustomEvent", type, key, val);
    }

    /**
     * Because params is statically a SimpleLogCustomEventParams, Java picks the more specific log
     * overload rather than the Object one.
     */
    public void logCustomEvent(String type, SimpleLogCustomEventParams params) {
        this.log("logCustomEvent", type, params);
    }

    /**
     * toSimpleEvent converts the event so it is printed in the same key-and-data format as simple
     * events.
     */
    public void logCustomEvent(String type, LogCustomEventParams params) {
        this.log("logCustomEvent", type, params.toSimpleEvent());
    }

    /**
     * These typed helpers go through the Object overload, so the whole params object is printed as
     * JSON.
     */
    public void onLogin(String type, LogLoginParams params) {
        this.log("onLogin", type, params);
    }

    public void onRegister(String type, LogRegisterParams params) {
        this.log("onRegister", type, params);
    }

    public void onRequestPay(String type, LogRequestPayParams params) {
        this.log("onRequestPay", type, params);
    }

    public void onPurchased(String type, LogPurchasedParams params) {
        this.log("onPurchased", type, params);
    }

    public void startSession(String type, AnyParams params) {
        this.log("startSession", type, params);
    }

    public void stopSession(String type, AnyParams params) {
        this.log("stopSession", type, params);
    }

    public void setLogConfigs(String type, LogConfigs params) {
        this.log("setLogConfigs", type, params);
    }
}
