/*
 * The target unit, together with the style that setAdUnitStyle or setAdUnitClickZoneStyle stores
 * on it.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class SetAdUnitStyleInfo {
    public String unitId;
    public AdUnitStyle style;
}
