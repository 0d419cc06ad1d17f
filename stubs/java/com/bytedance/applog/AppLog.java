// Stand-in for the AppLog tracking SDK: each call is printed and kept in events.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    /** One line per call, e.g. "onEventV3 key {json}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    static void record(String line) {
        System.out.println("[AppLog] " + line);
        events.add(line);
    }

    public static void setEnableLog(boolean enable) {
        record("setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        record("init " + config.appId + " " + config.channel);
    }

    public static void onEventV3(String event, JSONObject params) {
        record("onEventV3 " + event + " " + params);
    }

    public static void setUserUniqueID(String id) {
        record("setUserUniqueID " + id);
    }
}
