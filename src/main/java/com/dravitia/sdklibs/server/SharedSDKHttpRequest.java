package com.dravitia.sdklibs.server;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Requests to the account server (meta-data glee.accountServerUrl) shared by the login plugins.
 */
public class SharedSDKHttpRequest {
    /**
     * Holds no state, so one shared instance serves everyone.
     */
    protected static SharedSDKHttpRequest instance = new SharedSDKHttpRequest();

    public static SharedSDKHttpRequest getInstance() {
        return instance;
    }

    public static HttpGameClient createSessionClient() {
        // Creates a new client on each call and reads glee.accountServerUrl every time.
        return new HttpGameClient(PluginHelper.getStringParameter("glee.accountServerUrl"));
    }

    public static class RequestData {
        public String openId;
        public JSONObject clientSystemInfo;
        public String node;
        public String uuId;
    }

    /**
     * Posts data as JSON to path; the reply is parsed into clazz with rawData set. A network error
     * or a reply that cannot be read fails the callback.
     */
    public <T extends HttpGameClient.HttpResponseData<?>> void tryLoginRequest(HttpGameClient client, String path, Object data,
                                                                            final TaskCallback<T> callback, final Class<T> clazz) {
        // data is serialized with fastjson, and its public fields become JSON keys.
        client.post(path, PluginHelper.toJSONString(data), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancelled calls all end up here.
                callback.onFailed(new ErrorInfo(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result;
                try {
                    // The body can be read only once. A null body throws into the catch below.
                    String body = response.body().string();
                    // The HTTP status is not looked at; only the body decides.
                    result = PluginHelper.toJavaObject(body, clazz);
                    // If the text parses to null (e.g. an empty body), this throws and the request
                    // fails.
                    result.rawData = body;
                } catch (Exception e) {
                    callback.onFailed(new ErrorInfo(e));
                    // The return keeps onSuccess from also running.
                    return;
                }
                // Called outside the try, so an exception in the caller's onSuccess is not
                // reported as a failed request.
                callback.onSuccess(result);
            }
        });
    }
}
