package com.dravitia.sdklibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.dravitia.androidlibs.SafeRunnable;
import com.dravitia.sdklibs.ibridge.IPlatformBridge;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;

/**
 * Static access for plugins to the platform bridge, the application, its meta-data and fastjson.
 */
public class PluginHelper {
    protected static final String TAG = "PluginHelper";
    /**
     * Set from the engine side. Every bridge call below throws NullPointerException until then.
     */
    protected static IPlatformBridge platformBridge;
    /**
     * Set by SDKInit.init. The getters that use it throw before then.
     */
    protected static Context applicationContext;
    /**
     * ASM off: with it on, a plain JVM (Robolectric) cannot parse into a subclass of a generic
     * class such as MyServedUser.ResponseData.
     */
    protected static final ParserConfig parserConfig = new ParserConfig();

    static {
        parserConfig.setAsmEnable(false);
    }

    public static void setPlatformBridge(IPlatformBridge bridge) {
        platformBridge = bridge;
    }

    public static void setMsgBridgeHandler(NativeSDKMsgHandler handler) {
        platformBridge.setMsgBridgeHandler(handler);
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static Activity getMainActivity() {
        return platformBridge.getMainActivity();
    }

    public static boolean isMainActivity(Activity activity) {
        return platformBridge.isMainActivity(activity);
    }

    public static ViewGroup getMainViewGroup() {
        // android.R.id.content is the activity's content frame. A null main activity throws here.
        return (ViewGroup) getMainActivity().findViewById(android.R.id.content);
    }

    /**
     * Runs on the main activity's UI thread (the main looper before there is one); what the task
     * throws is logged.
     */
    public static void runOnUiThreadSafe(final Runnable runnable) {
        SafeRunnable safe = new SafeRunnable() {
            @Override
            public void safeRun() {
                runnable.run();
            }
        };
        Activity activity = getMainActivity();
        // runOnUiThread runs the task at once when already on the UI thread, whereas the looper
        // path always posts it.
        if (activity != null) {
            activity.runOnUiThread(safe);
        } else {
            new Handler(Looper.getMainLooper()).post(safe);
        }
    }

    public static String toJSONString(Object o) {
        // fastjson leaves out null fields by default.
        return JSON.toJSONString(o);
    }

    /**
     * A String is parsed as JSON text; a bean or a Map is converted.
     */
    public static JSONObject toJSONObject(Object o) {
        if (o instanceof String) {
            return JSON.parseObject((String) o);
        }
        // A value that converts to a non-object, e.g. a List, throws ClassCastException.
        return (JSONObject) JSON.toJSON(o);
    }

    public static <T> T toJavaObject(String str, Class<T> clazz) {
        // Uses the ASM-off config, so every parse goes through reflection.
        return JSON.parseObject(str, clazz, parserConfig);
    }

    /**
     * The manifest meta-data value as Android gives it (String, Integer, Boolean ...), null when
     * absent.
     */
    public static Object getMetaValue(String key) {
        try {
            Context context = getApplicationContext();
            // Without GET_META_DATA, metaData stays null.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest with no meta-data at all gives a null bundle, which is treated as absent.
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaValue: ", e);
            return null;
        }
    }

    public static String getStringParameter(String key) {
        Object value = getMetaValue(key);
        // Numbers and booleans come back as their text, e.g. 170000 -> "170000".
        return value == null ? null : value.toString();
    }

    public static String getStringParameter(String key, String defaultValue) {
        String value = getStringParameter(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBooleanParameter(String key, boolean defaultValue) {
        Object value = getMetaValue(key);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Any other text is false unless it equals "true", ignoring case.
        return Boolean.parseBoolean(value.toString());
    }

    public static String getStringXMLString(int id) {
        // An unknown id throws Resources.NotFoundException.
        return getApplicationContext().getResources().getString(id);
    }

    public static AppInfo getAppInfo() {
        // Creates a new AppInfo on each call; each of its getters reads the meta-data again.
        return new AppInfo();
    }
}
