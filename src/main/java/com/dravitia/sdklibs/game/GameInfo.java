package com.dravitia.sdklibs.game;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * The game's versions and district, added to each log event.
 */
public class GameInfo {
    /**
     * resVersion and districtId are zero until set; nothing shown here assigns them.
     */
    protected long resVersion;
    protected long districtId;

    public long getResVersion() {
        return resVersion;
    }

    /**
     * The app's version name from the package manager.
     */
    public String getVersion() {
        // Asks the package manager on each call, and gives null if the package is not found.
        try {
            // Needs the application context set by SDKInit.init; before that, this throws.
            Context context = PluginHelper.getApplicationContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public long getDistrictId() {
        return districtId;
    }
}
