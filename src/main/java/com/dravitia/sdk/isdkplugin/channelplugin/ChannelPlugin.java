/*
 * Base of each plugin's main class. init runs initAddons, which builds each module's addon by
 * reflection from a class next to the subclass's package, then calls init(this) on each addon that
 * exists. After that, init calls onApplicationCreated with the application. The getters return the
 * addon fields, which stay null for any module that has no class. The activity lifecycle methods
 * are empty for subclasses to override.
 */
package com.dravitia.sdk.isdkplugin.channelplugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.analytics.IAnalytics;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.sdksystem.SDKSystemBase;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Base of each plugin's main class MyChannelPlugin. Its addons are the classes
 * <plugin package>.addons.My<Module> that exist; a module without one stays null.
 */
public abstract class ChannelPlugin implements Application.ActivityLifecycleCallbacks {
    protected SDKSystemBase sdkSystem;
    protected AdTrackingBase adTracking;
    protected IAnalytics analytics;
    protected AdvertBase advert;
    protected ServedUserBase servedUser;

    public SDKSystemBase getSDKSystem() {
        return sdkSystem;
    }

    public AdTrackingBase getAdTracking() {
        return adTracking;
    }

    public IAnalytics getAnalytics() {
        return analytics;
    }

    public AdvertBase getAdvert() {
        return advert;
    }

    public ServedUserBase getServedUser() {
        return servedUser;
    }

    /**
     * Needs an SDKSystem addon that has been created, so it throws NullPointerException before
     * initAddons or for a plugin without MySDKSystem.
     */
    public String getSDKName() {
        return getSDKSystem().getPackageInfo().name;
    }

    /**
     * Initializes the plugin: its addons, then onApplicationCreated with the application.
     */
    public void init() {
        initAddons();
        // The application context is cast to Application, and the bundle passed on is always null.
        onApplicationCreated((Application) PluginHelper.getApplicationContext(), null);
    }

    /**
     * All addons are created before any init runs, SDKSystem first: the others' init calls
     * getSDKName().
     */
    public void initAddons() {
        sdkSystem = createAddon("SDKSystem");
        adTracking = createAddon("AdTracking");
        analytics = createAddon("Analytics");
        advert = createAddon("Advert");
        servedUser = createAddon("ServedUser");
        // Addons whose class was not found are null and are skipped. The order is fixed, with
        // SDKSystem first.
        for (ISDKAddon addon : new ISDKAddon[]{sdkSystem, adTracking, analytics, advert, servedUser}) {
            if (addon != null) {
                addon.init(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends ISDKAddon> T createAddon(String module) {
        // getClass() gives the runtime subclass. For a subclass com.example.foo.MyChannelPlugin,
        // module "Advert" becomes com.example.foo.addons.MyAdvert.
        String className = getClass().getName();
        String packageName = className.substring(0, className.lastIndexOf('.'));
        try {
            return (T) Class.forName(packageName + ".addons.My" + module).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hook run at the end of init. The default does nothing.
     */
    public void onApplicationCreated(Application application, Bundle savedInstanceState) {
    }

    /**
     * Every lifecycle callback does nothing by default, so a subclass overrides only those it
     * needs.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
