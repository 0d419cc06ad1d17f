/*
 * Type and placement id for a new unit. fixAdCreateInfo fills in an empty placementId.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdCreateInfo {
    public String advertType;
    public String placementId;
}
