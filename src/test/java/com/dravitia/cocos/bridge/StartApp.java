/*
 * Drives the app through a full start under Robolectric and mostly prints what each stage produced
 * instead of asserting it: the loaded channel plugins, the activation body the GameServer got, the
 * main activity, the launch view and the last requested permissions. The waits are the real
 * checks, because each await fails the test if its condition is not met in time.
 */
package com.dravitia.cocos.bridge;

import com.cocos.lib.JsbBridge;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.stubs.GameServer;
import com.dravitia.testsupport.AppTestBase;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the Android host. Server stand-in up, GleeApplication created
 * from the manifest, GleeActivity launched with ACTION_MAIN, sent to the background and back.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        for (ChannelPlugin plugin : PluginManager.getInstance().getPlugins()) {
            System.out.println("[start] plugin loaded: " + plugin.getSDKName());
        }
        // Waits up to five seconds, idling the main looper, for a body on the activation path;
        // none arriving fails the test.
        await(() -> !GameServer.bodies("ad/v2/activation").isEmpty());
        System.out.println("[start] activation log received: " + GameServer.bodies("ad/v2/activation"));

        ActivityController<GleeActivity> controller = launch();
        GleeActivity activity = controller.get();
        System.out.println("[start] main activity: " + PluginHelper.getMainActivity());
        System.out.println("[start] launch view shown: " + (activity.mLaunchingView != null && activity.mLaunchingView.isShown()));
        System.out.println("[start] permissions requested: "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // The hide check runs before the restart, so each of the two bridge messages is tied to
        // its own lifecycle step.
        controller.pause().stop();
        await(() -> JsbBridge.messages.contains("app:hide {}"));
        controller.restart().resume();
        await(() -> JsbBridge.messages.contains("app:show {}"));
        System.out.println("[start] engine received: " + JsbBridge.messages);
    }

    @AfterClass
    public static void stopServer() {
        // The server is shared by the whole class, so it is stopped only once, after every test
        // here has run.
        GameServer.stop();
    }
}
