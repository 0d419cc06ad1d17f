/*
 * Reports the plugin's package info and the Android permissions its addons need. The package info
 * is parsed once from a fixed JSON string and cached for later calls.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.sdksystem.params.MultableSDKRequiredPermissionsInfo;
import com.dravitia.sdk.isdkplugin.sdksystem.params.SDKRequiredPermissionsInfo;
import com.dravitia.sdklibs.utils.PackageInfo;
import com.dravitia.sdklibs.utils.PluginHelper;

// 插件sdkSystem底层接口模块
public class MySDKSystem extends SDKSystemBase {
    
    protected static String TAG = "MySDKSystem";
    protected ChannelPlugin _plugin;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
    }

    PackageInfo info = null;
    @Override
    public PackageInfo getPackageInfo() {
        // Parsed on the first call and reused afterwards; the name field in this JSON is
        // "toutiao".
        if (info == null) {
            info = PluginHelper.toJavaObject("{\"name\":\"toutiao\",\"version\":\"1.0.0\",\"registers\":{},\"parameters\":{}}", PackageInfo.class);
        }
        return info;
    }

    @Override
    public SDKRequiredPermissionsInfo getRequiredPermissionsInfo() {
        MultableSDKRequiredPermissionsInfo info = new MultableSDKRequiredPermissionsInfo();
        // Each permission is tagged with the SDK name and the addon that needs it, joined by "::".
        // For example, SDK name "toutiao" gives "toutiao::Advert".
        info.add("android.permission.WRITE_EXTERNAL_STORAGE", _plugin.getSDKName() + "::" + "Advert");
        info.add("android.permission.ACCESS_COARSE_LOCATION", _plugin.getSDKName() + "::" + "AdTracking");
        info.add("android.permission.ACCESS_FINE_LOCATION", _plugin.getSDKName() + "::" + "AdTracking");
        return info.toConst();
    }


}
