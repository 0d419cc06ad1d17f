package com.dravitia.cocos.bridge;

import android.app.Activity;

/**
 * Holds the main activity, recorded by CocosPlatformBridge.isMainActivity.
 */
public class CocosActivityProxy {
    /**
     * Null until the main activity is recorded; nothing here clears it.
     */
    public static Activity currentActivity;
}
