package com.dravitia.sdk.plugins.bus;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;

/// 插件主类: the bus, through which the app reaches all other plugins
public class MyChannelPlugin extends ChannelPlugin {

    /**
     * Initializes the bus, then every other loaded plugin in load order.
     */
    @Override
    public void init() {
        // The bus is initialized before any other plugin.
        super.init();
        for (ChannelPlugin plugin : PluginManager.getInstance().getPlugins()) {
            // The bus is skipped because super.init() has already initialized it.
            if (plugin != this) {
                plugin.init();
            }
        }
    }
}
