package com.dravitia.androidlibs;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class ResUtil {
    /**
     * Returns 0 when no string resource has that name.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
