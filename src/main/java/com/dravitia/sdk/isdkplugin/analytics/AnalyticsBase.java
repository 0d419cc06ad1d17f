/*
 * Provides a default analytics addon named "Analytics" whose init and four operations do nothing;
 * subclasses override only the operations they support. The four operations carry the
 * InvalidMethod marker.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

public abstract class AnalyticsBase implements IAnalytics {
    public String getName() {
        return "Analytics";
    }

    public void init(ChannelPlugin plugin) {
    }

    /**
     * The empty body never calls the callback, so a caller waiting on it gets no result unless a
     * subclass overrides this method.
     */
    @InvalidMethod
    public void startSession(AnyParams params, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void stopSession(AnyParams params, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback) {
    }

    @InvalidMethod
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> callback) {
    }
}
