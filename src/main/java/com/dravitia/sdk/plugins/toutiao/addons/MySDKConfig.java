/*
 * Process-wide holder of the plugin's settings, shared through the static inst. Fields keep their
 * empty or false defaults until init reads them from plugin parameters. init also builds the ad
 * platform configs, with one default placement ID per advert type.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MySDKConfig {

    public static MySDKConfig inst = new MySDKConfig();

    public String appid = "";
    public String rangerAppid = "";
    public String appname = "";
    public boolean isDebug = false;
    public boolean isTest = false;

    /**
     * Null until init runs.
     */
    public AdPlatformConfigs adPlatformConfigs;
    public void init() {
        this.appid = PluginHelper.getStringParameter("toutiao.appid");
        this.rangerAppid = PluginHelper.getStringParameter("toutiao.rangerAppid");
        this.appname = PluginHelper.getStringParameter("toutiao.appname");
        this.isTest = PluginHelper.getBooleanParameter("toutiao.test", false);
        this.isDebug = PluginHelper.getBooleanParameter("toutiao.debug", false);
        AdPlatformConfigs config = new AdPlatformConfigs();
        // Reads inst.appid, which equals this.appid only when init is called on inst.
        config.appId = inst.appid;
        // A missing placement parameter yields the four-letter string "null", not a Java null; the
        // same holds for each placement below.
        config.defaultRewardedVideoAdvertPlacementId = PluginHelper.getStringParameter("toutiao.rewarded_video_advert_placement_id", "null");
        config.defaultFullscreenVideoAdvertPlacementId = PluginHelper.getStringParameter("toutiao.fullscreen_video_advert_placement_id", "null");
        config.defaultBannerAdvertPlacementId = PluginHelper.getStringParameter("toutiao.banner_advert_placement_id", "null");
        config.defaultFeedAdvertPlacementId = PluginHelper.getStringParameter("toutiao.feed_advert_placement_id", "null");
        config.defaultSplashAdvertPlacementId = PluginHelper.getStringParameter("toutiao.splash_advert_placement_id", "null");
        config.defaultInterstitialAdvertPlacementId = PluginHelper.getStringParameter("toutiao.interstitial_advert_placement_id", "null");
        this.adPlatformConfigs = config;
    }

}
