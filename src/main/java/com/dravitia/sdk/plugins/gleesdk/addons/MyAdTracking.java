/*
 * Sends ad-tracking custom events to the shared GleeLogHttpClient instance as JSON objects built
 * from params.data, with the event key stored under "eventName". Both methods write a BEFORE and
 * an AFTER trace line. logCustomEvent keeps an existing eventName and uses commitCommon.
 * commitTrack always overwrites eventName and uses commitTrack.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdTracking extends AdTrackingBase {

    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;

    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(), getName());
    }

    /**
     * Protected so a subclass can return a different client.
     */
    protected GleeLogHttpClient getLogClient() {
        return GleeLogHttpClient.getInstance();
    }

    @Override
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        // Example: data {"eventName":"x"} with key "y" keeps "x", while {} becomes
        // {"eventName":"y"}. An explicit null value also counts as absent and is replaced.
        if (data.get("eventName") == null) {
            data.put("eventName", params.key);
        }

        logTyper.logCustomEvent(LogTyper.LogTyperStage.BEFORE, params.key, data);
        this.getLogClient().commitCommon(data, callback);
        logTyper.logCustomEvent(LogTyper.LogTyperStage.AFTER, params.key, data);
    }

    public void commitTrack(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        // Unconditional, so any eventName already in data is replaced by params.key.
        data.put("eventName", params.key);

        logTyper.logCustomEvent(LogTyper.LogTyperStage.BEFORE, params.key, data);
        this.getLogClient().commitTrack(data, callback);
        logTyper.logCustomEvent(LogTyper.LogTyperStage.AFTER, params.key, data);
    }
}
