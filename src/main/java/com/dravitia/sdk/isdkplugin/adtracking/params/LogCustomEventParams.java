/*
 * An ad-tracking custom event: a key plus string data, which can be converted to the crash
 * module's simple event form.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.Map;

public class LogCustomEventParams {
    public String key;
    public Map<String, String> data;

    /**
     * The same event with its data as JSON text.
     */
    public SimpleLogCustomEventParams toSimpleEvent() {
        // Builds a new object on each call. Because data is stored as JSON text, later changes to
        // the map do not reach the result.
        SimpleLogCustomEventParams e = new SimpleLogCustomEventParams();
        e.key = key;
        e.data = PluginHelper.toJSONString(data);
        return e;
    }
}
