package com.dravitia.sdk.isdkplugin.sdksystem.params;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The permissions a plugin asks for at run time, each with the reasons ("sdkName::Module") that
 * need it.
 */
public class SDKRequiredPermissionsInfo {
    /**
     * LinkedHashMap keeps the order in which permissions were first added, so the request order is
     * stable.
     */
    protected Map<String, List<String>> permissions = new LinkedHashMap<>();

    /**
     * Permission name -> reasons, in the order they were first added.
     */
    public Map<String, List<String>> getPermissions() {
        // Returns the live map, not a copy: changes made through it change this info.
        return permissions;
    }

    public String[] getDynamicPermissions() {
        // Returns only the names, in insertion order. An empty map gives an empty array.
        return permissions.keySet().toArray(new String[0]);
    }
}
