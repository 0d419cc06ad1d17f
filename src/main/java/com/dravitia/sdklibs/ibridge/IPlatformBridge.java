package com.dravitia.sdklibs.ibridge;

import android.app.Activity;

import com.alibaba.fastjson.JSON;

/**
 * What the SDK needs from the game engine's side: the main activity and the message channel.
 */
public interface IPlatformBridge {
    Activity getMainActivity();

    /**
     * Also sets the main activity: SDKInit calls this when the main activity is created.
     */
    boolean isMainActivity(Activity activity);

    String getPackageName();

    /**
     * The engine-side receiver of every message sent by the methods below.
     */
    void setMsgBridgeHandler(NativeSDKMsgHandler h);

    <T> T toJavaObject(String str, Class<T> clazz);

    <T> T toJavaObject(JSON json, Class<T> clazz);

    void callBridgeCallback(String key, String methodName);

    /**
     * jsonString is passed on as text; it is not nested as an object.
     */
    void callBridgeCallback(String key, String methodName, String jsonString);

    void callBridgeCallback(String key, String methodName, Object data);

    /**
     * The object goes to the engine as its JSON text.
     */
    void notifyBridgeHandler(String key, Object o);

    void notifyBridgeHandler(String key, String jsonString);

    void showMsg(String message);
}
