/*
 * SDK-system addon of the bus. Its package info names it "bus", and it gathers the runtime
 * permissions of every other loaded plugin into one list. init must run before
 * getRequiredPermissionsInfo.
 */
package com.dravitia.sdk.plugins.bus.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.List;
import java.util.Map;

// 插件sdkSystem底层接口模块
public class MySDKSystem extends SDKSystemBase {

    /**
     * The bus plugin itself, skipped in the loop below; while it is still null, the loop would
     * reach the bus and call this method again without end.
     */
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    PackageInfo info = null;
    @Override
    public PackageInfo getPackageInfo() {
        // Parsed on the first call and then reused.
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"bus\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}", PackageInfo.class);
        }
        return info;
    }

    /**
     * The permissions of every other loaded plugin, each with its reasons.
     */
    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        MultableSDKRequiredPermissionsInfo info = new MultableSDKRequiredPermissionsInfo();
        for (ChannelPlugin plugin : PluginManager.getInstance().getPlugins()) {
            if (plugin == _plugin) {
                continue;
            }
            // Each reason is added one by one, so a permission asked for by two plugins, say
            // ACCESS_FINE_LOCATION from gleesdk and toutiao, becomes one key holding both reasons,
            // in load order.
            for (Map.Entry<String, List<String>> e : plugin.getSDKSystem().getRequiredPermissionsInfo().getPermissions().entrySet()) {
                for (String reason : e.getValue()) {
                    info.add(e.getKey(), reason);
                }
            }
        }
        // The copy keeps the builder's later add calls out of the returned info.
        return info.toConst();
    }
}
