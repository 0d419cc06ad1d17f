/*
 * Hands each analytics call to BusHelper.foreachPluginSupportTheModule with the module name
 * "analytics". The per-plugin action forwards the same params and callback to that plugin's
 * analytics addon. Every call writes a BEFORE trace line before the helper runs and an AFTER line
 * once it returns. init must run first, because it creates the logTyper that each method uses.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.AnalyticsBase;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.bus.common.BusHelper;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public class MyAnalytics extends AnalyticsBase {
    /**
     * Null until init runs; each operation dereferences it first.
     */
    protected LogTyper logTyper;

    public void init(ChannelPlugin plugin) {
        this.logTyper = new LogTyper(plugin.getSDKName(), this.getName());
    }

    public void startSession(final AnyParams params, final TaskCallback<AnyResult> callback) {
        logTyper.startSession(LogTyper.LogTyperStage.BEFORE, params);
        // The same callback object is passed to every forwarded call and to the helper as well.
        // How often it fires therefore depends on the plugins and on the helper.
        BusHelper.foreachPluginSupportTheModule("analytics", plugin -> {
            try {
                // A per-plugin record is written before the forwarded call, tagged with that
                // plugin's SDK name.
                BusHelper.typeLogRecord(plugin.getSDKName(), "startSession", params);
                plugin.getAnalytics().startSession(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, callback);
        // This is written once the helper returns, which may be before any plugin calls the
        // callback if plugins finish asynchronously.
        logTyper.startSession(LogTyper.LogTyperStage.AFTER, params);
    }

    public void stopSession(final AnyParams params, final TaskCallback<AnyResult> callback) {
        logTyper.stopSession(LogTyper.LogTyperStage.BEFORE, params);
        // Same fan-out and error handling as startSession, forwarding to stopSession.
        BusHelper.foreachPluginSupportTheModule("analytics", plugin -> {
            try {
                BusHelper.typeLogRecord(plugin.getSDKName(), "stopSession", params);
                plugin.getAnalytics().stopSession(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, callback);
        logTyper.stopSession(LogTyper.LogTyperStage.AFTER, params);
    }

    @Override
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback) {
        logTyper.logCustomEvent(LogTyper.LogTyperStage.BEFORE, params);
        // The params object is passed unchanged to each plugin, and to the trace lines before and
        // after.
        BusHelper.foreachPluginSupportTheModule("analytics", plugin -> {
            try {
                BusHelper.typeLogRecord(plugin.getSDKName(), "logCustomEvent", params);
                plugin.getAnalytics().logCustomEvent(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, callback);
        logTyper.logCustomEvent(LogTyper.LogTyperStage.AFTER, params);
    }

    @Override
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> callback) {
        this.logTyper.setLogConfigs(LogTyper.LogTyperStage.BEFORE, params);
        // Unlike the other methods, no per-plugin typeLogRecord entry is written for
        // setLogConfigs.
        BusHelper.foreachPluginSupportTheModule("analytics", plugin -> {
            try {
                plugin.getAnalytics().setLogConfigs(params, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, callback);

        this.logTyper.setLogConfigs(LogTyper.LogTyperStage.AFTER, params);
    }
}
