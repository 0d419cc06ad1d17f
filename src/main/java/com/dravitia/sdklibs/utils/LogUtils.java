/*
 * Builds the device description as a JSON object from Build and from the application's display
 * metrics.
 */
package com.dravitia.sdklibs.utils;

import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;

/**
 * Device description sent along with logs and logins.
 */
public class LogUtils {
    public static JSONObject getSystemInfo() {
        // Needs the application context that SDKInit sets; the sizes are in pixels for the current
        // orientation.
        DisplayMetrics metrics = PluginHelper.getApplicationContext().getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", Build.VERSION.SDK_INT);
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        return info;
    }
}
