/*
 * Implements the platform bridge that carries messages between native C++ code and Java, and it
 * tracks the main activity through CocosActivityProxy.currentActivity. It converts objects to and
 * from JSON with fastjson and forwards callbacks and notifications to a native handler. That
 * handler is stored by setMsgBridgeHandler and read by every callBridgeCallback and
 * notifyBridgeHandler call, so it must be set before those run. The Object overloads turn their
 * data into a JSON string and hand it to the String overloads, which make the native call.
 */
package com.dravitia.cocos.bridge;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dravitia.sdklibs.ibridge.IPlatformBridge;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;

/**
 * 封装c++和Android交互接口
 */

public class CocosPlatformBridge implements IPlatformBridge {
    /**
     * Used as the tag for the invalid-key error log in notifyBridgeHandler.
     */
    protected final String TAG = "PluginHelper";
    //c++消息处理句柄
    protected NativeSDKMsgHandler _csHandler;

    //未指定方法名时，从调用栈中取方法名所用的调用深度
    protected int _callDepth = 3;

    /**
     * 获取主Activity
     *
     * @return 主activity
     */
    @Override
    public Activity getMainActivity() {
        return CocosActivityProxy.currentActivity;
    }

    @Override
    public boolean isMainActivity(Activity activity) {
        // Once a main activity is recorded, the match is decided only by comparing local class
        // names.
        if (CocosActivityProxy.currentActivity != null) {
            return activity.getLocalClassName().equals(CocosActivityProxy.currentActivity.getLocalClassName());
        }
        try {
            // Without a recorded activity, the one launched with ACTION_MAIN becomes
            // currentActivity, so later calls take the class-name path. A null action throws, and
            // the catch turns that into false.
            boolean isMain = activity.getIntent().getAction().equals(Intent.ACTION_MAIN);
            if (isMain) {
                CocosActivityProxy.currentActivity = activity;
            }
            return isMain;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    @Override
    public String getPackageName() {
        // Precondition: currentActivity must already be set, for example by isMainActivity.
        return CocosActivityProxy.currentActivity.getApplication().getPackageName();
    }

    /**
     * 供c++将handler传递委本类
     *
     * @param h c++的句柄
     */
    @Override
    public void setMsgBridgeHandler(NativeSDKMsgHandler h) {
        Log.d("MyLog", "JavaXXHashCode:" + h.hashCode());
        _csHandler = h;
    }

    @Override
    public <T> T toJavaObject(String str, Class<T> clazz) {
        return JSON.parseObject(str, clazz);
    }

    @Override
    public <T> T toJavaObject(JSON json, Class<T> clazz) {
        return JSON.toJavaObject(json, clazz);
    }

    /**
     * 获取当前断点处方法名
     * 0是当前方法
     * 1是当前方法的调用方
     * 请注意手动增加调用层次重写方法可能会有影响
     *
     * @return 函数名
     */
    private String getExecutingMethodName(int depth) {
        // The offset of two skips the frames of stack-trace collection and of this helper, so
        // depth 0 is taken as the caller, per the doc comment. With _callDepth 3 the array index
        // read is 5.
        return Thread.currentThread().getStackTrace()[depth + 2].getMethodName();
    }

    /**
     * 回调c++空数据消息
     *
     * @param key 通道名
     */
    @Override
    public void callBridgeCallback(String key, String methodName) {
        if (methodName == null) {
            // With no explicit name, the name is read from the call stack. An override that adds a
            // call level shifts which frame is read.
            methodName = getExecutingMethodName(_callDepth);
        }
        // Code 2 marks a callback with no payload, so the data argument is null.
        _csHandler.OnReceiveJavaCallback(2, key, methodName, null);
    }

    /**
     * 回调c++数据消息
     *
     * @param key 通道名
     */
    @Override
    public void callBridgeCallback(String key, String methodName, String jsonString) {
        if (methodName == null) {
            methodName = getExecutingMethodName(_callDepth);
        }
        // Code 3 marks a callback that carries a JSON payload.
        _csHandler.OnReceiveJavaCallback(3, key, methodName, jsonString);
    }

    /**
     * 回调c++消息
     *
     * @param key 通道名
     */
    @Override
    public void callBridgeCallback(String key, String methodName, Object data) {
        String jsonString = JSON.toJSONString(data);
        // When methodName is null, the name is resolved inside the String overload called here.
        callBridgeCallback(key, methodName, jsonString);
    }

    /**
     * 通知c++消息
     *
     * @param key 通道名
     */
    @Override
    public void notifyBridgeHandler(String key, Object o) {
        String jsonString = JSON.toJSONString(o);
        notifyBridgeHandler(key, jsonString);
    }

    /**
     * 通知c++
     *
     * @param key 通道名
     */
    @Override
    public void notifyBridgeHandler(String key, String jsonString) {
        // A null or empty key is logged and dropped, and the native handler is never called.
        if (key == null || key.isEmpty()) {
            Log.e(TAG, "skey invalid to call c++ handler");
            return;
        }
        // Passes the message to the native handler with code 2.
        _csHandler.OnHandleJavaMsg(2, key, jsonString);
    }

    @Override
    public void showMsg(String message) {
    }

}
