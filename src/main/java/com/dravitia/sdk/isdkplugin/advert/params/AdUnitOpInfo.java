package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Names the unit an operation is for.
 */
public class AdUnitOpInfo {
    /**
     * An id not held by AdvertUnitsManager fails with ADVERT_UNIT_NOT_FOUND.
     */
    public String unitId;
}
