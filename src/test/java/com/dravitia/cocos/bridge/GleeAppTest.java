/*
 * Robolectric tests that start the whole app with its plugins and check what reaches the stubs:
 * the engine bridge messages, the analytics log, the account and log server bodies, and the launch
 * activity's views and dialogs. AppTestBase supplies launch, await and the stubs. Work posted to
 * the main looper only runs once a test idles the looper, so each UI check follows an idle call.
 * HTTP replies arrive on other threads, so those checks poll with await.
 */
package com.dravitia.cocos.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.AppLog;
import com.alibaba.fastjson.JSONObject;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.JsbBridge;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdklibs.ibridge.IPlatformBridge;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.stubs.GameServer;
import com.dravitia.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GleeAppTest extends AppTestBase {

    @Test
    public void appStartLoadsAndInitializesThePluginsAndSendsTheActivation() {
        List<String> names = new ArrayList<>();
        for (ChannelPlugin plugin : PluginManager.getInstance().getPlugins()) {
            names.add(plugin.getSDKName());
        }
        // The order checked here is the plugins' load order, which is also the order the bus
        // initializes them and collects their permissions.
        assertEquals(Arrays.asList("bus", "gleesdk", "gleevisitor", "toutiao"), names);
        // The gleesdk config has been loaded from meta-data by the time the app start finishes.
        assertEquals("http://localhost:18765/", MySDKConfig.inst.logUrl);
        assertTrue(AppLog.events.contains("init 170000 official"));
        assertNotNull(PluginManager.getInstance().getPlugin("toutiao").getAdvert());
        assertNotNull(PluginManager.getInstance().getPlugin("gleevisitor").getServedUser());
        // The activation is posted asynchronously once the application is created, so the test
        // polls the stub server until the body arrives.
        await(() -> !GameServer.bodies("ad/v2/activation").isEmpty());
        assertEquals("glee_demo", JSON.parseObject(GameServer.bodies("ad/v2/activation").get(0)).getString("appId"));
    }

    @Test
    public void stoppingTheOnlyActivityHidesTheAppAndStartingItShowsIt() {
        ActivityController<GleeActivity> controller = launch();
        // A freshly launched activity has sent no hide or show message yet.
        assertTrue(JsbBridge.messages.isEmpty());
        // Stopping the only activity takes the app to the background, which sends app:hide but not
        // app:show; restarting it sends app:show.
        controller.pause().stop();
        await(() -> JsbBridge.messages.contains("app:hide {}"));
        assertFalse(JsbBridge.messages.contains("app:show {}"));
        controller.restart().resume();
        await(() -> JsbBridge.messages.contains("app:show {}"));
    }

    @Test
    public void theLaunchedActivityIsTheMainOneShowsTheLaunchViewAndAsksThePermissions() {
        GleeActivity activity = launch().get();
        // The launched activity is recorded as the main one through the platform bridge, and as
        // the engine's current activity.
        assertSame(activity, PluginHelper.getMainActivity());
        assertSame(activity, CocosActivityProxy.currentActivity);
        assertTrue(activity.mLaunchingView.isShown());
        assertEquals(View.VISIBLE, activity.mLaunchingView.findViewById(R.id.check_update).getVisibility());
        // The runtime permissions are requested at launch in this exact order.
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void loadingShowsItsProgressAndCompletionHidesTheLaunchView() {
        GleeActivity activity = launch().get();
        View launchView = activity.mLaunchingView;
        // Progress 30 of 120 sets the bar to the raw value 30 and the text to 25%, that is 30 ×
        // 100 / 120.
        GleeActivity.onLoadingProgressCallback(30, 120);
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar bar = launchView.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getProgress());
        assertEquals("25%", ((TextView) launchView.findViewById(R.id.textView)).getText().toString());

        GleeActivity.onLoadingCompleteCallback();
        // The launch view is hidden after a delay of up to 300 ms, after which the activity drops
        // its reference; launchView keeps it so its visibility can still be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(activity.mLaunchingView);
        assertEquals(View.GONE, launchView.getVisibility());
    }

    private static AlertDialog pressBack(GleeActivity activity) {
        // onKeyDown must consume the back key; the dialog it opens only shows once the looper is
        // idled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backKeyAsksFirstThenFinishesBeforeLoadingAndLeavesTheExitToTheGameAfter() {
        GleeActivity activity = launch().get();
        AlertDialog dialog = pressBack(activity);
        // Checks the dialog's message, title and cancel label; cancelling leaves the activity
        // running.
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Once the launch view is gone the game is running, so confirming the exit hands it to the
        // engine as app:exit instead of finishing the activity.
        activity.hideLaunchingView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pressBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> JsbBridge.messages.contains("app:exit {}"));
        assertFalse(activity.isFinishing());

        // A new activity still shows its launch view, so confirming there finishes it directly.
        GleeActivity loading = launch().get();
        pressBack(loading).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading.isFinishing());
    }

    @Test
    public void safeAreaComesFromTheEngineAndBefore28FromTheVendorNotch() {
        launch();
        // The engine's safe area comes in the order top, left, bottom, right; it is reset to zeros
        // afterwards for the fallback checks below.
        CocosHelper.safeArea = new float[]{44, 10, 34, 12};
        JSONObject area = JSON.parseObject(DisplayCutout.getSafeArea());
        assertEquals(44f, area.getFloatValue("top"), 0);
        assertEquals(10f, area.getFloatValue("left"), 0);
        assertEquals(34f, area.getFloatValue("bottom"), 0);
        assertEquals(12f, area.getFloatValue("right"), 0);
        CocosHelper.safeArea = new float[4];

        int sdk = Build.VERSION.SDK_INT;
        // An SDK level below 28, together with the vendor notch feature, switches to the
        // fixed-size fallback: portrait pads the top by 80, and landscape pads left and right by
        // 80.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 27);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
            RuntimeEnvironment.setQualifiers("port");
            assertEquals(Map.of("top", 80, "left", 0, "bottom", 0, "right", 0), JSON.parseObject(DisplayCutout.getSafeArea()));
            RuntimeEnvironment.setQualifiers("land");
            assertEquals(Configuration.ORIENTATION_LANDSCAPE, PluginHelper.getMainActivity().getResources().getConfiguration().orientation);
            assertEquals(Map.of("top", 0, "left", 80, "bottom", 0, "right", 80), JSON.parseObject(DisplayCutout.getSafeArea()));
        } finally {
            // Restored in finally so a failed assertion cannot leave SDK_INT at 27 for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    private static void callBack(IPlatformBridge bridge) {
        // With a null method name, the expected message carries the test's own method name,
        // reached through this wrapper and viaTheSdk.
        bridge.callBridgeCallback("login", null);
    }

    private static void viaTheSdk(IPlatformBridge bridge) {
        callBack(bridge);
    }

    @Test
    public void platformBridgeMessagesReachTheEngine() {
        // The bridge is read from PluginHelper's protected static field.
        IPlatformBridge bridge = ReflectionHelpers.getStaticField(PluginHelper.class, "platformBridge");
        bridge.notifyBridgeHandler("user:changed", Map.of("id", 7));
        bridge.callBridgeCallback("pay", "onPaid", "{\"ok\":true}");
        viaTheSdk(bridge);
        // The expected list below has only three entries, so this notify with an empty key sends
        // nothing to the engine.
        bridge.notifyBridgeHandler("", "{}");
        // Notifications arrive as the key, a space, and the object as JSON. Callbacks wrap the
        // method and the data, with the data kept as a JSON string.
        assertEquals(Arrays.asList("user:changed {\"id\":7}",
                "pay {\"method\":\"onPaid\",\"data\":\"{\\\"ok\\\":true}\"}",
                "login {\"method\":\"platformBridgeMessagesReachTheEngine\"}"), JsbBridge.messages);
    }
}
