package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Outcome of a show: whether the video played to its end and whether the user may be rewarded.
 */
public class ShowAdUnityResult {
    /**
     * Both start false until a unit sets them.
     */
    public boolean isEnded;
    public boolean couldReward;
}
