/*
 * Exercises the gleesdk analytics and log client against the GameServer by reading back the JSON
 * bodies posted to the common log and activation paths. Each test calls an IAnalytics from the
 * PluginManager with an Outcome callback, then uses logged or await to idle the main looper until
 * the expected body or callback appears. Several tests write static fields of GleeLogHttpClient or
 * MySDKConfig directly, and one re-registers the gleesdk plugin name, so that state carries into
 * whatever runs next in the same process.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.analytics.IAnalytics;
import com.dravitia.sdk.isdkplugin.analytics.params.LogConfigs;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.sdkcrash.params.SimpleLogCustomEventParams;
import com.dravitia.sdk.plugins.gleesdk.addons.MyAdTracking;
import com.dravitia.sdk.plugins.gleesdk.addons.MySDKConfig;
import com.dravitia.sdk.plugins.gleevisitor.VisitorLoginTest;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.stubs.GameServer;
import com.dravitia.testsupport.AppTestBase;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

public class GleeLogTest extends AppTestBase {
    /**
     * Looks the plugin up by name on each call, so a later re-registration under that name is
     * seen.
     */
    static IAnalytics analytics(String plugin) {
        return PluginManager.getInstance().getPlugin(plugin).getAnalytics();
    }

    static SimpleLogCustomEventParams event(String key, String data) {
        SimpleLogCustomEventParams params = new SimpleLogCustomEventParams();
        params.key = key;
        params.data = data;
        return params;
    }

    /**
     * Sets only the online commit interval and returns the callback without waiting; callers read
     * result at once, so they rely on setLogConfigs answering before it returns.
     */
    static Outcome<AnyResult> setLoopTime(IAnalytics analytics, float minutes) {
        LogConfigs configs = new LogConfigs();
        configs.onlineLogCommitInterval = minutes;
        Outcome<AnyResult> outcome = new Outcome<>();
        analytics.setLogConfigs(configs, outcome);
        return outcome;
    }

    @Test
    public void theBusHandsAnalyticsOnToGleesdkAndFailsWithoutAnyAnalytics() {
        IAnalytics bus = analytics("bus");
        // An anonymous subclass whose instance initializer starts the session with itself as the
        // callback, then await blocks until the callback fires.
        assertNotNull(new Outcome<AnyResult>() {{ bus.startSession(new AnyParams(), this); }}.await().result);
        Outcome<LogEventResult> logged = new Outcome<>();
        bus.logCustomEvent(event("bus_event", "{\"lv\":\"2\"}"), logged);
        assertEquals("2", logged("eventName", "bus_event").getJSONObject("data").getString("lv"));
        assertNotNull(logged.await().result);
        assertNotNull(setLoopTime(bus, 2f).result);
        // The value set through the bus plugin is read back from the gleesdk log client.
        assertEquals(2f, GleeLogHttpClient.getInstance().getOnlineLoopTime(), 0);
        // Put back to 0.5 for the tests that follow, because they share the same static client.
        setLoopTime(bus, 0.5f);

        // Registers the gleevisitor plugin under the gleesdk name, after which starting a session
        // through the bus fails with MODULE_NOT_SUPPORTED; this registration is not undone.
        PluginManager.getInstance().register("gleesdk", PluginManager.getInstance().getPlugin("gleevisitor"));
        Outcome<AnyResult> none = new Outcome<>();
        bus.startSession(new AnyParams(), none);
        assertEquals("MODULE_NOT_SUPPORTED", none.error.code);
    }

    @Test
    public void aSessionPostsTheOnlineTimeAfterFiveSecondsAndAZeroIntervalFails() {
        IAnalytics glee = analytics("gleesdk");
        // Stops any running session first, so the next start begins from scratch.
        glee.stopSession(new AnyParams(), new Outcome<>());
        // With an interval of zero, the start must fail through the error callback.
        setLoopTime(glee, 0);
        Outcome<AnyResult> zero = new Outcome<>();
        glee.startSession(new AnyParams(), zero);
        assertNotNull(zero.error);

        setLoopTime(glee, 0.5f);
        // These statics are reset so that timing left behind by earlier tests does not hold back
        // the commit this test waits for.
        GleeLogHttpClient.mNextSend = -1;
        GleeLogHttpClient.mMaxSendTime = -1;
        GleeLogHttpClient.mLoopTime = 0;
        // Only bodies posted after this count are examined, so an older matching log cannot
        // satisfy the wait.
        int before = GameServer.bodies("log/commonCommit").size();
        Outcome<AnyResult> started = new Outcome<>();
        glee.startSession(new AnyParams(), started);
        assertNotNull(started.result);
        // Allows eight seconds for a body with eventId 10 and eventLongValue 5; the default of
        // five seconds would leave no margin.
        await(8, () -> GameServer.bodies("log/commonCommit").subList(before, GameServer.bodies("log/commonCommit").size())
                .stream().map(b -> JSON.parseObject(b).getJSONObject("data"))
                .anyMatch(d -> d.getIntValue("eventId") == 10 && d.getLongValue("eventLongValue") == 5));
    }

    @Test
    public void customEventsCarryTheirNameAppDeviceAndTheVisitorAndANullUrlFails() {
        IAnalytics glee = analytics("gleesdk");
        glee.logCustomEvent(event("level_up", "{\"lv\":\"3\"}"), new Outcome<>());
        // logged scans the newest bodies first, so this finds the level_up log just posted even if
        // an earlier one has the same name.
        JSONObject log = logged("eventName", "level_up");
        assertEquals(404, log.getIntValue("point"));
        JSONObject data = log.getJSONObject("data");
        assertEquals("glee_demo", data.getString("appId"));
        assertEquals("3", data.getString("lv"));
        // These checks show that the keys from the event data sit in the same object as appId,
        // logTest and systemInfo.
        assertTrue(data.getBoolean("logTest"));
        assertEquals(35, data.getJSONObject("systemInfo").getIntValue("sdkInt"));

        // An eventName inside the data wins over the key: the log is found as own_name, not as
        // ignored_key.
        glee.logCustomEvent(event("ignored_key", "{\"eventName\":\"own_name\"}"), new Outcome<>());
        logged("eventName", "own_name");

        // After a visitor login, the next event carries that user's id as a string.
        LoginServerResult visitor = VisitorLoginTest.login().await().result;
        glee.logCustomEvent(event("after_login", "{}"), new Outcome<>());
        assertEquals("" + visitor.serverData.userId, logged("eventName", "after_login").getJSONObject("data").getString("userId"));

        LogCustomEventParams track = new LogCustomEventParams();
        track.key = "track_key";
        track.data = Map.of("eventName", "overwritten");
        Outcome<LogEventResult> tracked = new Outcome<>();
        ((MyAdTracking) PluginManager.getInstance().getPlugin("gleesdk").getAdTracking()).commitTrack(track, tracked);
        logged("eventName", "track_key");
        assertNotNull(tracked.await().result);

        // Clearing the log URL makes the next event fail through its callback; the config change
        // stays in place for later tests.
        MySDKConfig.inst.logUrl = null;
        Outcome<LogEventResult> failed = new Outcome<>();
        glee.logCustomEvent(event("lost", "{}"), failed);
        assertNotNull(failed.error);
    }

    @Test
    public void activationIsSentOnceAndRetriedWhileTheServerIsDown() throws Exception {
        // As at app start: no main activity yet. The app's own activation is answered first.
        await(() -> GameServer.bodies("ad/v2/activation").size() > 0);
        // The short sleep lets any activation still in flight arrive before the count is taken.
        Thread.sleep(300);
        int before = GameServer.bodies("ad/v2/activation").size();
        // Clears the flag so commitActive runs again; two calls are made while the server is down,
        // yet exactly one more body is expected once it is back.
        GleeLogHttpClient.isCommitActive = false;
        GameServer.stop();
        try {
            GleeLogHttpClient.getInstance().commitActive();
            GleeLogHttpClient.getInstance().commitActive();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            GameServer.start();
        }
        // Advances the looper clock by five seconds so any delayed retries become due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> GameServer.bodies("ad/v2/activation").size() == before + 1);
        // Waits a little longer and then counts again, so a duplicate activation that arrives late
        // still fails the test.
        Thread.sleep(300);
        assertEquals(before + 1, GameServer.bodies("ad/v2/activation").size());
    }

    @Test
    public void aGuideStepIsLoggedWithItsIndexAndName() {
        Outcome<LogEventResult> outcome = new Outcome<>();
        // Index 3 and name open_bag come back in the log data as index and eventName.
        GleeLogHttpClient.getInstance().commitGuide(3, "open_bag", outcome);
        JSONObject data = logged("eventName", "open_bag").getJSONObject("data");
        assertEquals(1, data.getIntValue("eventId"));
        assertEquals(3, data.getIntValue("index"));
        assertNotNull(outcome.await().result);
    }
}
