package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The loaded plugins by name, in the order they were registered.
 */
public class PluginManager {
    protected static PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    /**
     * Wraps a plugin for the app's start call.
     */
    public static class PluginWrapper {
        protected ChannelPlugin plugin;

        public PluginWrapper(ChannelPlugin plugin) {
            this.plugin = plugin;
        }

        /**
         * Initializes the plugin; the two arguments are not used here.
         */
        public void init(String params, String extras) {
            plugin.init();
        }
    }

    /**
     * LinkedHashMap keeps registration order; registering a name again keeps its first position.
     */
    protected Map<String, ChannelPlugin> plugins = new LinkedHashMap<>();

    /**
     * A plugin registered again under the same name replaces the earlier one.
     */
    public void register(String name, ChannelPlugin plugin) {
        plugins.put(name, plugin);
    }

    public ChannelPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginWrapper getPluginWrapper(String name) {
        // An unknown name gives a wrapper around null; its init then throws NullPointerException.
        return new PluginWrapper(getPlugin(name));
    }

    public Collection<ChannelPlugin> getPlugins() {
        // A live view: later registrations show in it, and removing through it removes plugins.
        return plugins.values();
    }
}
