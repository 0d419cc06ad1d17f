package com.dravitia.androidlibs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dravitia.sdklibs.utils.PluginHelper;

import java.util.UUID;

/**
 * Facts about this install and device, kept in PlatformUtils' storage.
 */
public class NativeInfo {
    /**
     * Eager single instance; protected and not final, so it can be replaced.
     */
    protected static NativeInfo instance = new NativeInfo();

    public static NativeInfo getInstance() {
        return instance;
    }

    /** The application isNewInstall was answered for, and its answer. */
    protected Context installCheckedFor;
    protected boolean newInstall;

    /**
     * There is no OAID provider on this device, so the answer is always empty text.
     */
    public void getOAID(Callback.One<String> callback) {
        callback.execute("");
    }

    public long getInstallTime() {
        try {
            Context context = PluginHelper.getApplicationContext();
            // firstInstallTime is in milliseconds since the epoch; 0 means the package lookup
            // failed.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True on the first run after install: the first ask in a process records a flag, later asks
     * repeat that answer.
     */
    public synchronized boolean isNewInstall() {
        Context context = PluginHelper.getApplicationContext();
        // Compared by identity: a different application object asks the store again, and the same
        // one reuses the cached answer.
        if (installCheckedFor != context) {
            newInstall = PlatformUtils.getInstance().load("native.installed") == null;
            // Saved after the load, so only the first ask against a store sees null.
            PlatformUtils.getInstance().save("native.installed", "1");
            installCheckedFor = context;
        }
        return newInstall;
    }

    /**
     * A random id made on first use and kept for this install.
     */
    public synchronized String getDeviceId() {
        // Load and save happen under this lock, so threads in one process get the same id.
        String id = PlatformUtils.getInstance().load("native.deviceId");
        if (id == null) {
            id = UUID.randomUUID().toString();
            PlatformUtils.getInstance().save("native.deviceId", id);
        }
        return id;
    }
}
