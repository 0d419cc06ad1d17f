package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builder of an SDKRequiredPermissionsInfo: add each permission with its reason, then toConst().
 */
public class MultableSDKRequiredPermissionsInfo extends SDKRequiredPermissionsInfo {
    public void add(String permission, String reason) {
        // A repeated permission keeps one key and collects every reason, duplicates included:
        // adding ("A", "x") twice gives A -> [x, x].
        permissions.computeIfAbsent(permission, k -> new ArrayList<>()).add(reason);
    }

    /**
     * A copy that later add calls do not change.
     */
    public SDKRequiredPermissionsInfo toConst() {
        SDKRequiredPermissionsInfo info = new SDKRequiredPermissionsInfo();
        for (Map.Entry<String, List<String>> e : permissions.entrySet()) {
            // Each reason list is copied, so later add calls cannot reach into the result.
            info.permissions.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return info;
    }
}
