/*
 * Wires the platform bridge and native message handler into PluginHelper, then initialises the SDK
 * and the "bus" plugin. Any exception during startup is printed and startup continues. A lifecycle
 * counter tracks started activities: when it drops to zero, "app:hide" is emitted, and the next
 * start emits "app:show". Both events are posted to the game thread.
 */
package com.dravitia.cocos.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cocos.lib.CocosHelper;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.pluginloader.SDKInit;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeApplication extends Application {
    /**
     * Becomes true only after a hide, so the first activity start does not emit "app:show".
     */
    boolean isRunInBackground = false;
    /**
     * Number of started but not stopped activities.
     */
    int appCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the callbacks before SDK initialisation so the first activity start is
        // counted.
        initBackgroundCallBack();
        try {
            // The bridge and handler are installed before SDKInit.init runs.
            PluginHelper.setPlatformBridge(new CocosPlatformBridge());
            PluginHelper.setMsgBridgeHandler(CocosBridgeAPI.getInstance());
            System.out.println("------------------初始化-------------------");
            SDKInit.init(this);
            System.out.println("------------------初始化end-------------------");
            PluginManager.getInstance().getPluginWrapper("bus").init("","");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBackgroundCallBack() {
        ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counting start and stop events means a switch between two activities never
                // reaches zero. For example, A starts (1), B starts (2), A stops (1), and no hide
                // is emitted.
                appCount++;
                if (isRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount--;
                if (appCount == 0){
                    //如果计数器为0，则说明应用切入后台
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };

        this.registerActivityLifecycleCallbacks(callbacks);

    }

    private void back2App(Activity activity) {
        //返回前台
        isRunInBackground = false;
        // The event is emitted on the game thread, not the UI thread that delivers lifecycle
        // callbacks.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosBridgeAPI.onEmit("app:show", "{}");
            }
        });
    }

    private void leaveApp(Activity activity) {
        //应用切入后台
        isRunInBackground = true;
        // Posted to the game thread like "app:show", so the game receives hide and show in the
        // same context.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosBridgeAPI.onEmit("app:hide", "{}");
            }
        });

    }
}
