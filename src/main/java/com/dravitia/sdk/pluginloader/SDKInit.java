package com.dravitia.sdk.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dravitia.androidlibs.life.ActivityEventHandler;
import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Loads the plugins the manifest meta-data "dravitia.plugins" names ("bus,gleesdk,...") as
 * com.dravitia.sdk.plugins.<name>.MyChannelPlugin; they are initialized later through the bus.
 */
public class SDKInit {
    protected static boolean activityHandlerAdded = false;

    public static void init(Context ctx) {
        // An Android app's application context is its Application, which is needed below to
        // register lifecycle callbacks.
        Application app = (Application) ctx.getApplicationContext();
        PluginHelper.setApplicationContext(app);
        // The meta-data must be present: a null value throws on split.
        for (String name : PluginHelper.getStringParameter("dravitia.plugins").split(",")) {
            // Trimming allows spaces after commas, e.g. "bus, gleesdk". An empty entry names no
            // class and throws.
            name = name.trim();
            ChannelPlugin plugin;
            try {
                // The class needs a public no-argument constructor; otherwise the reflective call
                // fails.
                plugin = (ChannelPlugin) Class.forName("com.dravitia.sdk.plugins." + name + ".MyChannelPlugin")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // One plugin that cannot be loaded stops the whole init, so names after it are
                // never loaded.
                throw new RuntimeException("cannot load plugin " + name, e);
            }
            // Replaces a plugin of the same name loaded before.
            PluginManager.getInstance().register(name, plugin);
            // The plugin itself receives the lifecycle events of every activity.
            app.registerActivityLifecycleCallbacks(plugin);
        }
        // ActivityLifeManager lives as long as the process: its handler is added once.
        if (!activityHandlerAdded) {
            activityHandlerAdded = true;
            ActivityLifeManager.getInstance().addActivityEventHandler(new ActivityEventHandler() {
                @Override
                public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // The platform bridge records the activity as the main one.
                    PluginHelper.isMainActivity(activity);
                }

                // Left empty: this handler only acts on the main activity's creation.
                @Override
                public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
                }

                @Override
                public void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
                }
            });
        }
    }
}
