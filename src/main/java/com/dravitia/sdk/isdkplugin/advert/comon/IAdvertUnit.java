/*
 * The operations AdvertUnitsManager drives on one unit, plus the identity getters that
 * getAdUnitInfo reads. getObjectId supplies the key under which the manager stores the unit, and
 * putAdUnit needs the implementation to be a BaseAdvertUnit.
 */
package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * One advert unit (one placement of one advert type), driven through AdvertUnitsManager.
 */
public interface IAdvertUnit {
    public void init(AdCreateInfo info, TaskCallback<AnyResult> callback);

    public void load(AnyParams params, TaskCallback<AnyResult> callback);

    public void show(AnyParams params, TaskCallback<ShowAdUnityResult> callback);

    public void hide();

    /**
     * AdvertUnitsManager calls this just before it drops the unit from its map.
     */
    public void destroy();

    public void setStyle(AdUnitStyle style);

    public String getObjectId();

    public String getAdvertType();

    public String getPlacementId();

    public String getSDKName();
}
