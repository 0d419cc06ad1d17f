package com.dravitia.sdk.isdkplugin.common;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;

/**
 * A module of a plugin (SDKSystem, AdTracking, Analytics, Advert, ServedUser), created and
 * initialized by ChannelPlugin.initAddons().
 */
public interface ISDKAddon {
    /**
     * The base classes return their module name, e.g. "Advert".
     */
    public String getName();

    public void init(ChannelPlugin plugin);
}
