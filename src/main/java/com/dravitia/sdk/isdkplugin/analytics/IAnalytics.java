/*
 * Declares the analytics addon contract: start and stop a session, log a custom event and set
 * logging options. Each operation returns nothing and reports its outcome through a TaskCallback
 * typed to its result.
 */
package com.dravitia.sdk.isdkplugin.analytics;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Results come back only through the callbacks. LogEventResult is used for custom events and
 * AnyResult for the other three operations.
 */
public interface IAnalytics extends ISDKAddon {
    /**
     * 开始session
     * @param params
     * @param callback
     */
    public void startSession(AnyParams params, TaskCallback<AnyResult> callback);

    /**
     * 结束session
     * @param params
     * @param callback
     */
    public void stopSession(AnyParams params, TaskCallback<AnyResult> callback);

    /**
     * 记录自定义事件
     * @param params
     * @param callback
     */
    public void logCustomEvent(SimpleLogCustomEventParams params, TaskCallback<LogEventResult> callback);

    /**
     * 设置日志选项
     *
     * @param params
     * @param callback
     */
    public void setLogConfigs(LogConfigs params, TaskCallback<AnyResult> callback);
}
