/*
 * Forwards application and activity lifecycle events from the channel plugin to its ad-tracking
 * and advert addons. When something starts (create, resume), the tracking hook runs after the base
 * handler. When something stops (pause, destroy), it runs before the base handler, so tracking
 * always sees the base state in place. On application creation, tracking initializes first and
 * then the advert addon starts its SDK. Each addon call is skipped when that addon is absent.
 */
package com.dravitia.sdk.plugins.toutiao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.toutiao.addons.MyAdTracking;
import com.dravitia.sdk.plugins.toutiao.addons.MyAdvert;
import com.dravitia.sdk.plugins.toutiao.addons.MySDKConfig;
import com.dravitia.sdklibs.utils.PluginHelper;

/// 插件主类
public class MyChannelPlugin extends ChannelPlugin {

    @Override
    public String getSDKName() {
        // The name comes from the SDK system addon's package info, not from a constant in this
        // class.
        return getSDKSystem().getPackageInfo().name;
    }

    @Override
    public void initAddons() {
        // Both values are written into the shared config before super.initAddons() runs.
        // MySDKConfig.init(), which MyAdvert.init calls, later reassigns both from plugin
        // parameters.
        MySDKConfig.inst.appid = PluginHelper.getMetaValue("toutiao.appid").toString();
        MySDKConfig.inst.appname = PluginHelper.getMetaValue("toutiao.appname").toString();
        super.initAddons();
    }

    // 获取IAdTracking类型的内置接口模块
    // IAdTracking
    protected MyAdTracking getMyAdTracking() {
        // Casts the base adTracking field. The result is null when no tracking addon is set, and
        // every caller checks for that.
        return (MyAdTracking)adTracking;
    }

    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // IAdTracking
        if (getMyAdTracking() != null) {
            getMyAdTracking().logOnCreate(activity);
        }
    }

    
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // IAdTracking
        if (getMyAdTracking() != null) {
            getMyAdTracking().logOnResume(activity);
        }
    }

    
    @Override
    public void onActivityPaused(Activity activity) {
        // IAdTracking
        if (getMyAdTracking() != null) {
            getMyAdTracking().logOnPause(activity);
        }
        super.onActivityPaused(activity);
    }

    
    @Override
    public void onApplicationCreated(Application application, Bundle savedInstanceState) {
        super.onApplicationCreated(application, savedInstanceState);
        
        System.out.println("[logtyper][toutiao](before) onInit");
        // IAdTracking
        if (getMyAdTracking() != null) {
            // AppLog is set up here before the advert SDK below. The advert call casts getAdvert()
            // to MyAdvert to reach its application-time setup.
            getMyAdTracking().logOnAppCreated(application);
        }
        // IAdvert
        if (getAdvert() != null) {
            ((MyAdvert)getAdvert()).initOnApplicationCreated(application, savedInstanceState);
        }
        System.out.println("[logtyper][toutiao](after) onInit");
    }

    
    @Override
    public void onActivityDestroyed(Activity activity) {
        // IAdTracking
        if (getMyAdTracking() != null) {
            getMyAdTracking().logOnQuit();
        }
        super.onActivityDestroyed(activity);
    }

}
