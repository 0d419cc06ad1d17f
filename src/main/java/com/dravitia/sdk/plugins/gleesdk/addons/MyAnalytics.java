/*
 * Maps analytics operations onto the shared GleeLogHttpClient instance. Starting and stopping a
 * session start and stop its online loop. Custom events are committed through commitCommon.
 * setLogConfigs sets the loop interval from onlineLogCommitInterval. Each operation is bracketed
 * by BEFORE and AFTER trace lines, and init must run first because it creates logTyper.
 */
package com.dravitia.sdk.plugins.gleesdk.addons;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAnalytics extends AnalyticsBase {
    protected static String TAG = "MyAnalytics";
    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;

    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        logTyper = new LogTyper(plugin.getSDKName(), getName());
    }

    protected GleeLogHttpClient getLogClient() {
        return GleeLogHttpClient.getInstance();
    }

    @Override
    public void startSession(AnyParams params, TaskCallback<AnyResult> callback) {
        logTyper.startSession(LogTyper.LogTyperStage.BEFORE, params);
        // The callback is handed to the client, so this method reports nothing itself.
        getLogClient().startOnlineLoop(callback);
        logTyper.startSession(LogTyper.LogTyperStage.AFTER, params);
    }

    @Override
    public void stopSession(AnyParams params, TaskCallback<AnyResult> callback) {
        logTyper.stopSession(LogTyper.LogTyperStage.BEFORE, params);
        getLogClient().stopOnlineLoop(callback);
        logTyper.stopSession(LogTyper.LogTyperStage.AFTER, params);
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        JSONObject data = PluginHelper.toJSONObject(params.data);
        // Same rule as ad tracking: an existing non-null eventName is kept, otherwise params.key
        // is used.
        if (data.get("eventName") == null) {
            data.put("eventName", params.key);
        }

        logTyper.logCustomEvent(LogTyper.LogTyperStage.BEFORE, params.key, data);
        // The callback goes to the client, which reports the commit result.
        getLogClient().commitCommon(data, callback);
        logTyper.logCustomEvent(LogTyper.LogTyperStage.AFTER, params.key, data);
    }

    @Override
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> callback) {
        this.logTyper.setLogConfigs(LogTyper.LogTyperStage.BEFORE, params);
        getLogClient().setOnlineLoopTime(params.onlineLogCommitInterval);
        this.logTyper.setLogConfigs(LogTyper.LogTyperStage.AFTER, params);
        // Unlike the other operations, this one answers the callback directly once the interval is
        // set. If setOnlineLoopTime or the logging throws, the callback is not reached.
        callback.onSuccess(AnyResult.defaultValue);
    }
}
