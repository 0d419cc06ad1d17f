/*
 * Main class of the gleesdk plugin: it loads its config before its addons, and it sends the
 * activation log once the application is created.
 */
package com.dravitia.sdk.plugins.gleesdk;

import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdk.plugins.gleesdk.common.GleeLogHttpClient;

/// 插件主类
public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public void initAddons() {
        // The config is loaded before the addons, which send with it.
        MySDKConfig.inst.init();
        // The base then creates the addons, which need the config loaded above.
        super.initAddons();
    }

    @Override
    public void onApplicationCreated(Application application, Bundle savedInstanceState) {
        // The base handling runs first; the activation is sent after it.
        super.onApplicationCreated(application, savedInstanceState);
        // 激活日志
        GleeLogHttpClient.getInstance().commitActive();
    }
}
