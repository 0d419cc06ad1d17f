package com.dravitia.sdklibs.server;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp client for the account server; paths are relative to its base URL.
 */
public class HttpGameClient {
    /**
     * One OkHttpClient per instance, so all its calls share a connection pool.
     */
    protected final OkHttpClient okHttpClient = new OkHttpClient();
    protected final String baseUrl;

    /**
     * The server's reply: ok, message m, result r, and the reply text as received.
     */
    public static class HttpResponseData<T> {
        public boolean ok;
        public String m;
        public T r;
        /**
         * Set by tryLoginRequest after parsing, replacing any rawData that came in the reply.
         */
        public String rawData;
    }

    public HttpGameClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Posts the JSON text to baseUrl + path asynchronously.
     */
    public void post(String path, String json, Callback callback) {
        // enqueue calls the callback on an OkHttp worker thread, not on the UI thread.
        okHttpClient.newCall(new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json))
                .build()).enqueue(callback);
    }
}
