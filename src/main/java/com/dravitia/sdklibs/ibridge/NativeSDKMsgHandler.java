package com.dravitia.sdklibs.ibridge;

/**
 * Receiver on the engine side of the messages the platform bridge sends.
 */
public interface NativeSDKMsgHandler {
    /**
     * Carries the result for methodName under key, with json as its data.
     */
    void OnReceiveJavaCallback(int type, String key, String methodName, String json);

    /**
     * A message under key that is not tied to any method.
     */
    void OnHandleJavaMsg(int type, String key, String json);
}
