package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * The ad platform's app id and the placement id used for each advert type when none is given.
 */
public class AdPlatformConfigs {
    /**
     * The defaults are read only when an AdCreateInfo has a null or empty placementId.
     */
    public String appId;
    public String defaultRewardedVideoAdvertPlacementId;
    public String defaultFullscreenVideoAdvertPlacementId;
    public String defaultBannerAdvertPlacementId;
    public String defaultFeedAdvertPlacementId;
    public String defaultSplashAdvertPlacementId;
    public String defaultInterstitialAdvertPlacementId;
}
