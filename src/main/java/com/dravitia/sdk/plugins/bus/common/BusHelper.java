package com.dravitia.sdk.plugins.bus.common;

import com.dravitia.androidlibs.Callback;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * How the bus's addons hand a call on to the other plugins.
 */
public class BusHelper {
    /**
     * Calls each with every loaded plugin but the bus that has the module's addon ("analytics");
     * fails the callback when there is none.
     */
    public static void foreachPluginSupportTheModule(String module, Callback.One<ChannelPlugin> each, TaskCallback<?> callback) {
        // If no plugin is registered as "bus", this is null; it then matches no plugin and none is
        // skipped.
        ChannelPlugin bus = PluginManager.getInstance().getPlugin("bus");
        boolean found = false;
        for (ChannelPlugin plugin : PluginManager.getInstance().getPlugins()) {
            // Plugins are visited in load order, and each is called synchronously.
            if (plugin != bus && getAddon(plugin, module) != null) {
                found = true;
                each.execute(plugin);
            }
        }
        // The callback is failed only when no plugin matched. Otherwise finishing it is left to
        // each.
        if (!found) {
            callback.onFailed(new ErrorInfo("no plugin supports module " + module, "MODULE_NOT_SUPPORTED"));
        }
    }

    /**
     * The plugin's addon for the module; "analytics" is the only module the bus hands on.
     */
    protected static Object getAddon(ChannelPlugin plugin, String module) {
        // Any other module name gives null, so calls for it always fail with MODULE_NOT_SUPPORTED.
        return "analytics".equals(module) ? plugin.getAnalytics() : null;
    }

    /**
     * Traces a call the bus hands to a plugin, e.g. "[LogTyper][bus][gleesdk]<startSession>(dispatch):{}".
     */
    public static void typeLogRecord(String sdkName, String method, Object params) {
        new LogTyper("bus", sdkName).log(method, "dispatch", params);
    }
}
