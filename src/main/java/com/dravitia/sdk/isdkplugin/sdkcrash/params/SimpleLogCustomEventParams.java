package com.dravitia.sdk.isdkplugin.sdkcrash.params;

/**
 * A custom event whose data is JSON text.
 */
public class SimpleLogCustomEventParams {
    public String key;
    /**
     * Kept as JSON text, not as a parsed object.
     */
    public String data;
}
