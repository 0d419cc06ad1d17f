package com.dravitia.sdklibs.utils;

/**
 * A plugin's package description; its name is the plugin's SDK name.
 */
public class PackageInfo {
    /**
     * Other JSON fields, such as version, are ignored when parsed.
     */
    public String name;
}
