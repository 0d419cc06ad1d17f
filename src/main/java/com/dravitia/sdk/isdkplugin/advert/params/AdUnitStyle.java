package com.dravitia.sdk.isdkplugin.advert.params;

/**
 * Position and size of a unit's view; each may be null (not given).
 */
public class AdUnitStyle {
    /**
     * Boxed Float so that null can mean not given, unlike 0.
     */
    public Float x;
    public Float y;
    public Float width;
    public Float height;
}
