/*
 * Base for a plugin's ad-tracking module. It reports the module name "AdTracking". A plugin's
 * MyAdTracking class, found by ChannelPlugin.createAddon, extends it and overrides only the log
 * operations it supports.
 */
package com.dravitia.sdk.isdkplugin.adtracking;

import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Default ad-tracking addon: every operation is an empty no-op that never calls back.
 */
public abstract class AdTrackingBase implements ISDKAddon {
    /**
     * Returns the fixed module name that identifies this addon.
     */
    public String getName() {
        return "AdTracking";
    }

    /**
     * Called once by ChannelPlugin.initAddons, after every addon of the plugin has been created.
     * The default keeps nothing from the plugin.
     */
    public void init(ChannelPlugin plugin) {
    }

    @InvalidMethod
    public void logCustomEvent(LogCustomEventParams params, TaskCallback<LogEventResult> callback) {
    }

    @InvalidMethod
    public void onLogin(LogLoginParams params, TaskCallback<LogEventResult> callback) {
    }

    @InvalidMethod
    public void onRegister(LogRegisterParams params, TaskCallback<LogEventResult> callback) {
    }

    @InvalidMethod
    public void onPurchased(LogPurchasedParams params, TaskCallback<LogEventResult> callback) {
    }
}
