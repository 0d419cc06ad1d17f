/*
 * Base for a plugin's advert module, reporting the module name "Advert". A plugin's MyAdvert
 * class, created by ChannelPlugin.createAddon, extends it and overrides the operations it
 * supports. The unit operations here have the same signatures as the methods of
 * AdvertUnitsManager, so an override can forward each call to a manager that holds its units.
 */
package com.dravitia.sdk.isdkplugin.advert;

import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Default advert addon: every operation is an empty no-op that never calls back, and the queries
 * answer false or null.
 */
public abstract class AdvertBase implements ISDKAddon {
    public String getName() {
        return "Advert";
    }

    /**
     * Called once by ChannelPlugin.initAddons. The default does nothing.
     */
    public void init(ChannelPlugin plugin) {
    }

    /**
     * With this default, every advert type counts as unsupported.
     */
    @InvalidMethod
    public boolean isAdvertTypeSupported(String advertType) {
        return false;
    }

    @InvalidMethod
    public void preloadAdvert(AdvertPreloadInfo args, TaskCallback<AnyResult> callback) {
    }

    /**
     * An AdvertUnitsManager keeps these configs through setPlatformConfigs. It then uses them in
     * fixAdCreateInfo to fill in empty placement ids.
     */
    @InvalidMethod
    public void setAdPlatformConfigs(AdPlatformConfigs args, TaskCallback<AnyResult> callback) {
    }

    /**
     * A CreateAdUnitResult starts with an empty AdUnitInfo. The unit's object id, put into
     * info.unitId, is the id that the later operations take.
     */
    @InvalidMethod
    public void createAdUnit(AdCreateInfo args, TaskCallback<CreateAdUnitResult> callback) {
    }

    @InvalidMethod
    public void loadAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void showAdUnit(AdUnitOpInfo args, TaskCallback<ShowAdUnityResult> callback) {
    }

    @InvalidMethod
    public void hideAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void destroyAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void setAdUnitStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callback) {
    }

    @InvalidMethod
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callback) {
    }

    /**
     * This default returns null, the same answer AdvertUnitsManager gives for an unknown unitId.
     */
    @InvalidMethod
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo args) {
        return null;
    }

    @InvalidMethod
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo args) {
        return null;
    }

    /**
     * Through AdvertUnitsManager, the listener receives each of the unit's events through
     * onSuccess and is not called at the time it is set.
     */
    @InvalidMethod
    public void setAdUnitEventListener(AdUnitOpInfo args, TaskCallback<AdvertEvent> callback) {
    }

    /**
     * This default returns false, the same answer given for a unit that is unknown or not yet
     * loaded.
     */
    @InvalidMethod
    public boolean isAdUnitReady(AdUnitOpInfo args) {
        return false;
    }

    @InvalidMethod
    public boolean isAdUnitAlive(AdUnitOpInfo args) {
        return false;
    }
}
