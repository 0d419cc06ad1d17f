package com.dravitia.sdk.isdkplugin.sdksystem;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;

/**
 * Default SDK-system addon. Each plugin's MySDKSystem gives its package info, whose name is the
 * plugin's SDK name.
 */
public abstract class SDKSystemBase implements ISDKAddon {
    public String getName() {
        return "SDKSystem";
    }

    public void init(ChannelPlugin plugin) {
    }

    /**
     * Returns null here, so a plugin has an SDK name only through its MySDKSystem override.
     */
    @InvalidMethod
    public PackageInfo getPackageInfo() {
        return null;
    }

    /**
     * No permissions unless a plugin overrides this.
     */
    @InvalidMethod
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        // Each call gives a new, empty info, so a caller may change it without affecting later
        // calls.
        return new SDKRequiredPermissionsInfo();
    }
}
