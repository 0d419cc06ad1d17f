/*
 * Result of createAdUnit. info starts as an empty AdUnitInfo, not null.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class CreateAdUnitResult {
    public AdUnitInfo info = new AdUnitInfo();
}
