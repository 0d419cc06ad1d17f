/*
 * Ties advert units to the unitIds that callers pass back. An addon puts each created unit in with
 * putAdUnit, then forwards each operation with its unitId. Every operation first looks up the unit
 * through findAdUnit. Operations that take a callback fail there when the id is unknown, while the
 * queries pass no callback and simply answer null or false. Load and show hand the callback to the
 * unit, which answers later. Hide, destroy and the two style setters answer at once.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps an Advert addon's units by unitId and runs the operations on them. An unknown unitId
 * fails the callback with ADVERT_UNIT_NOT_FOUND; the queries then answer false or null.
 */
public class AdvertUnitsManager {
    /**
     * Set through setPlatformConfigs, and read only by fixAdCreateInfo, which needs it before an
     * empty placement id can be filled.
     */
    protected AdPlatformConfigs platformConfigs;
    /**
     * Keys are the units' object ids, such as "AdvertUnit_3". Callers pass these same ids back as
     * unitId.
     */
    protected Map<String, BaseAdvertUnit> units = new HashMap<>();

    public void setPlatformConfigs(AdPlatformConfigs configs) {
        this.platformConfigs = configs;
    }

    /**
     * An empty placement id becomes the platform's default for the advert type.
     */
    public void fixAdCreateInfo(AdCreateInfo info) {
        // A placement id that is given and not empty is kept as it is.
        if (info.placementId != null && !info.placementId.isEmpty()) {
            return;
        }
        // String.valueOf turns a null advertType into "null", so the switch does not throw. That
        // value, like any type not listed, matches no case and leaves placementId null or empty.
        // For example, "BannerAdvert" with placementId "" becomes defaultBannerAdvertPlacementId.
        switch (String.valueOf(info.advertType)) {
            case "RewardedVideoAdvert": info.placementId = platformConfigs.defaultRewardedVideoAdvertPlacementId; break;
            case "FullscreenVideoAdvert": info.placementId = platformConfigs.defaultFullscreenVideoAdvertPlacementId; break;
            case "BannerAdvert": info.placementId = platformConfigs.defaultBannerAdvertPlacementId; break;
            case "FeedAdvert": info.placementId = platformConfigs.defaultFeedAdvertPlacementId; break;
            case "SplashAdvert": info.placementId = platformConfigs.defaultSplashAdvertPlacementId; break;
            case "InterstitialAdvert": info.placementId = platformConfigs.defaultInterstitialAdvertPlacementId; break;
        }
    }

    /**
     * The unit must be a BaseAdvertUnit, or the cast throws ClassCastException. The manager reads
     * and writes its protected fields directly.
     */
    public void putAdUnit(IAdvertUnit unit) {
        units.put(unit.getObjectId(), (BaseAdvertUnit) unit);
    }

    /**
     * The unit, or null after failing the callback.
     */
    protected BaseAdvertUnit findAdUnit(String unitId, TaskCallback<?> callback) {
        BaseAdvertUnit unit = units.get(unitId);
        // A null callback, which the queries pass, makes a miss silent, and the caller then only
        // sees null.
        if (unit == null && callback != null) {
            callback.onFailed(new ErrorInfo("advert unit not found: " + unitId, "ADVERT_UNIT_NOT_FOUND"));
        }
        return unit;
    }

    public void loadAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            // Each call gets a new, empty AnyParams. The unit itself reports to the callback,
            // possibly later.
            unit.load(new AnyParams(), callback);
        }
    }

    public void showAdUnit(AdUnitOpInfo args, TaskCallback<ShowAdUnityResult> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            unit.show(new AnyParams(), callback);
        }
    }

    public void hideAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            unit.hide();
            // Success is reported right after unit.hide() returns, without waiting on the unit.
            callback.onSuccess(AnyResult.defaultValue);
        }
    }

    public void destroyAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            // The unit is destroyed first, which clears alive and runs onDestroy, and is then
            // dropped from the map. Afterwards its unitId is unknown: the callback operations fail
            // with ADVERT_UNIT_NOT_FOUND, and isAdUnitAlive answers false.
            unit.destroy();
            units.remove(args.unitId);
            callback.onSuccess(AnyResult.defaultValue);
        }
    }

    public void setAdUnitStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            // The callback receives the very style object that was passed in.
            unit.setStyle(args.style);
            callback.onSuccess(args.style);
        }
    }

    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            // Unlike setAdUnitStyle, this only stores the style on the unit and calls nothing on
            // it.
            unit.clickZoneStyle = args.style;
            callback.onSuccess(args.style);
        }
    }

    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo args) {
        // A query passes no callback, so an unknown id returns null without reporting a failure.
        BaseAdvertUnit unit = findAdUnit(args.unitId, null);
        if (unit == null) {
            return null;
        }
        // A new snapshot is built on each call, so later changes to the unit's flags do not update
        // it.
        AdUnitStatus status = new AdUnitStatus();
        status.ready = unit.ready;
        status.alive = unit.alive;
        return status;
    }

    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo args) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, null);
        if (unit == null) {
            return null;
        }
        AdUnitInfo info = new AdUnitInfo();
        info.unitId = unit.getObjectId();
        info.advertType = unit.getAdvertType();
        info.placementId = unit.getPlacementId();
        info.sdkName = unit.getSDKName();
        return info;
    }

    /**
     * The listener receives each of the unit's events as an AdvertEvent through onSuccess.
     */
    public void setAdUnitEventListener(AdUnitOpInfo args, TaskCallback<AdvertEvent> callback) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, callback);
        if (unit != null) {
            // Replaces any earlier listener, so a unit has at most one. The callback is not called
            // now; it is called later, each time the unit calls triggerEvent.
            unit.eventListener = callback;
        }
    }

    public boolean isAdUnitReady(AdUnitOpInfo args) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, null);
        // Answers false both for an unknown unit and for a unit that is not yet loaded.
        return unit != null && unit.ready;
    }

    public boolean isAdUnitAlive(AdUnitOpInfo args) {
        BaseAdvertUnit unit = findAdUnit(args.unitId, null);
        return unit != null && unit.alive;
    }
}
