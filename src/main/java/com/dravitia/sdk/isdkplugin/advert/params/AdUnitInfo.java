/*
 * Identity of a unit, filled by getAdUnitInfo. unitId is the unit's object id.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitInfo {
    public String unitId;
    public String advertType;
    public String placementId;
    public String sdkName;
}
