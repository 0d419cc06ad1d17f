package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the advert units. A subclass sets sdkName and advertType, sets ready once an ad is
 * loaded, and reports init success itself after calling super.init.
 */
public abstract class BaseAdvertUnit implements IAdvertUnit {
    /**
     * Shared by all units in the process, so ids are unique across subclasses, starting at
     * AdvertUnit_1.
     */
    private static final AtomicInteger lastId = new AtomicInteger();

    /**
     * Final and set at construction; AdvertUnitsManager keys its map on it.
     */
    protected final String objectId = "AdvertUnit_" + lastId.incrementAndGet();
    protected String sdkName;
    protected String advertType;
    protected String placementId;
    protected AdUnitStyle style;
    protected AdUnitStyle clickZoneStyle;
    /**
     * ready stays false until the subclass loads an ad; alive stays true until destroy().
     */
    protected boolean ready = false;
    protected boolean alive = true;
    protected TaskCallback<AdvertEvent> eventListener;

    /**
     * Takes the placement id only; the callback is left to the subclass.
     */
    public void init(AdCreateInfo info, TaskCallback<AnyResult> callback) {
        this.placementId = info.placementId;
    }

    public abstract void load(AnyParams params, TaskCallback<AnyResult> callback);

    public abstract void show(AnyParams params, TaskCallback<ShowAdUnityResult> callback);

    public abstract void hide();

    public abstract void setStyle(AdUnitStyle style);

    public void destroy() {
        // alive goes false before onDestroy, so the hook already sees the unit as dead.
        alive = false;
        onDestroy();
    }

    /**
     * Hook for subclasses to free their ad; empty by default.
     */
    protected void onDestroy() {
    }

    public String getObjectId() {
        return objectId;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSDKName() {
        return sdkName;
    }

    /**
     * Hands the event to the listener set through AdvertUnitsManager.setAdUnitEventListener, as
     * its onSuccess; nothing happens without a listener.
     */
    protected void triggerEvent(String name, Object data) {
        if (eventListener != null) {
            eventListener.onSuccess(new AdvertEvent(name, data));
        }
    }
}
