package com.dravitia.cocos.bridge;

import com.alibaba.fastjson.JSONObject;
import com.cocos.lib.JsbBridge;
import com.dravitia.sdklibs.ibridge.NativeSDKMsgHandler;

/**
 * Sends the SDK's messages on to the game's script through the engine's script bridge, with the
 * key (or app event name) as the first argument.
 */
public class CocosBridgeAPI implements NativeSDKMsgHandler {
    protected static CocosBridgeAPI instance = new CocosBridgeAPI();

    public static CocosBridgeAPI getInstance() {
        return instance;
    }

    @Override
    public void OnHandleJavaMsg(int type, String key, String json) {
        // type is not used; json is sent as given.
        JsbBridge.sendToScript(key, json);
    }

    /**
     * Sends {"method":methodName,"data":json}, data being the JSON text as it came.
     */
    @Override
    public void OnReceiveJavaCallback(int type, String key, String methodName, String json) {
        // true keeps insertion order, so "method" is written before "data".
        JSONObject msg = new JSONObject(true);
        msg.put("method", methodName);
        // Put as a string: json {"a":1} arrives as "data":"{\"a\":1}", text the script must parse
        // again.
        msg.put("data", json);
        JsbBridge.sendToScript(key, msg.toJSONString());
    }

    /**
     * An app event such as "app:show", "app:hide" or "app:exit".
     */
    public static void onEmit(String event, String json) {
        JsbBridge.sendToScript(event, json);
    }
}
