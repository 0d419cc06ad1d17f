package com.dravitia.sdklibs.common;

/**
 * Plain result type for calls that report only success.
 */
public class AnyResult {
    /**
     * A single shared instance: it has no state, so it can be shared.
     */
    public static final AnyResult defaultValue = new AnyResult();
}
