/*
 * Snapshot of a unit's ready and alive flags, built by getAdUnitStatus.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdUnitStatus {
    public boolean ready;
    public boolean alive;
}
