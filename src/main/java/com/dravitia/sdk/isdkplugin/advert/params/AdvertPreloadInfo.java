/*
 * A parameter type with no fields, passed to preloadAdvert.
 */
package com.dravitia.sdk.isdkplugin.advert.params;

public class AdvertPreloadInfo {
}
