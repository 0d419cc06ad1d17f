/*
 * Tests the toutiao advert plugin after the game activity is launched before each test. Units are
 * created by type, then loaded, shown, hidden and destroyed through AdvertBase, and each call
 * takes an Outcome that records the result, error and events. create checks that an empty
 * placement id falls back to the value in PLACEMENTS and returns an AdUnitOpInfo holding only the
 * unit id, which load and show use. One test skips the plugin and drives RewardAdvertUnit and
 * SplashAdvertUnit directly with a proxy TTAdNative, to check that a late answer to a timed-out
 * load cannot complete a newer load.
 */
package com.dravitia.sdk.plugins.toutiao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.SplashAdvertUnit;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.dravitia.testsupport.AppTestBase;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToutiaoAdvertTest extends AppTestBase {
    /** The manifest's toutiao.*_placement_id defaults. */
    static final Map<String, String> PLACEMENTS = Map.of("RewardedVideoAdvert", "945000001",
            "FullscreenVideoAdvert", "945000002", "BannerAdvert", "945000003", "FeedAdvert", "945000004",
            "SplashAdvert", "887000005", "InterstitialAdvert", "945000006");
    /**
     * Set again before each test, because launchTheGame fetches it after the launch.
     */
    AdvertBase advert;

    @Before
    public void launchTheGame() {
        // The banner, feed and splash tests look for their views in the main view group, so they
        // need a launched activity.
        launch();
        advert = ToutiaoTrackingTest.toutiao().getAdvert();
    }

    AdUnitOpInfo create(String type, String placementId) {
        AdCreateInfo info = new AdCreateInfo();
        info.advertType = type;
        info.placementId = placementId;
        Outcome<CreateAdUnitResult> created = new Outcome<>();
        advert.createAdUnit(info, created);
        // await blocks until creation answers; if creation fails, result is null and this line
        // throws.
        AdUnitInfo unit = created.await().result.info;
        assertEquals(type, unit.advertType);
        // An empty id falls back to the default placement; any other value, even the text null, is
        // kept as given.
        assertEquals(placementId.isEmpty() ? PLACEMENTS.get(type) : placementId, unit.placementId);
        assertEquals("toutiao", unit.sdkName);
        AdUnitOpInfo op = new AdUnitOpInfo();
        op.unitId = unit.unitId;
        return op;
    }

    /**
     * Neither load nor show waits, so callers can check an immediate error before they await.
     */
    Outcome<AnyResult> load(AdUnitOpInfo unit) {
        Outcome<AnyResult> loaded = new Outcome<>();
        advert.loadAdUnit(unit, loaded);
        return loaded;
    }

    Outcome<ShowAdUnityResult> show(AdUnitOpInfo unit) {
        Outcome<ShowAdUnityResult> shown = new Outcome<>();
        advert.showAdUnit(unit, shown);
        return shown;
    }

    @Test
    public void videosLoadAndPlayThroughWithTheReward() {
        AdUnitOpInfo reward = create("RewardedVideoAdvert", "");
        assertEquals("945000001", advert.getAdUnitInfo(reward).placementId);
        Outcome<AdvertEvent> events = new Outcome<>();
        advert.setAdUnitEventListener(reward, events);
        // Showing before any load fails at once with NOT_LOADED_YET.
        assertEquals("NOT_LOADED_YET", show(reward).error.code);
        Outcome<AnyResult> loading = load(reward);
        // A second load while the first is still running fails at once with a message, and the
        // first load still completes.
        assertEquals("广告正在加载中", load(reward).error.message);
        assertNotNull(loading.await().result);
        assertTrue(advert.isAdUnitReady(reward));
        ShowAdUnityResult result = show(reward).await().result;
        assertTrue(result.couldReward);
        assertTrue(result.isEnded);
        // The unit listener receives events through onSuccess, so result holds the last
        // AdvertEvent delivered.
        assertEquals("OnAdvertShown", events.result.name);

        AdUnitOpInfo fullscreen = create("FullscreenVideoAdvert", "");
        assertEquals("NOT_LOADED_YET", show(fullscreen).error.code);
        load(fullscreen).await();
        assertTrue(show(fullscreen).await().result.isEnded);
    }

    @Test
    public void bannerAndFeedShowAndHideTheirContainer() {
        for (String type : new String[]{"BannerAdvert", "FeedAdvert"}) {
            AdUnitOpInfo unit = create(type, "");
            // For these types, the show before a load is checked by its message text.
            assertEquals("请先加载广告..", show(unit).error.message);
            assertNotNull(load(unit).await().result);
            Outcome<ShowAdUnityResult> shown = show(unit);
            // show is not awaited: banner and feed report success and the shown event before the
            // call returns.
            assertNotNull(shown.result);
            assertEquals("OnAdvertShown", shown.events.get(0));
            ViewGroup main = PluginHelper.getMainViewGroup();
            // The ad container is taken to be the newest child of the main view group; hiding sets
            // it to GONE instead of removing it.
            View container = main.getChildAt(main.getChildCount() - 1);
            assertEquals(View.VISIBLE, container.getVisibility());
            advert.hideAdUnit(unit, new Outcome<>());
            assertEquals(View.GONE, container.getVisibility());
        }
    }

    @Test
    public void interstitialIsCreatedAsSuchAndPopsUp() {
        AdUnitOpInfo unit = create("InterstitialAdvert", "");
        load(unit).await();
        Outcome<ShowAdUnityResult> shown = show(unit).await();
        assertNotNull(shown.result);
    }

    @Test
    public void splashViewIsAddedAndRemovedWhenItsTimeIsOverAndShowsAgainAfterALoad() {
        AdUnitOpInfo unit = create("SplashAdvert", "");
        assertEquals("NOT_LOADED_YET", show(unit).error.code);
        load(unit).await();
        ViewGroup main = PluginHelper.getMainViewGroup();
        int children = main.getChildCount();
        Outcome<ShowAdUnityResult> shown = show(unit);
        // The splash view is added on the main looper, so the looper is idled before the children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, main.getChildCount());
        assertEquals("OnAdvertShown", shown.events.get(0));
        // Advancing the clock three seconds lets the splash finish: the child count goes from
        // children + 1 back to children, and the result reports isEnded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shown.result.isEnded);
        assertEquals(children, main.getChildCount());

        // Reloading the same unit lets it show again without an error.
        load(unit).await();
        Outcome<ShowAdUnityResult> again = show(unit);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.error);
        assertEquals(children + 1, main.getChildCount());
    }

    @Test
    public void aLateAnswerToATimedOutLoadLeavesTheNextLoadAlone() {
        List<Object> listeners = new ArrayList<>();
        // Each call on the proxy stores its second argument, the listener, and never calls it, so
        // the test fires each listener by hand in the order the loads were made.
        TTAdNative late = (TTAdNative) Proxy.newProxyInstance(TTAdNative.class.getClassLoader(),
                new Class<?>[]{TTAdNative.class}, (proxy, method, args) -> listeners.add(args[1]));
        RewardAdvertUnit reward = new RewardAdvertUnit();
        reward.initWithSDK("toutiao", late);
        Outcome<AnyResult> timedOut = new Outcome<>();
        reward.load(new AnyParams(), timedOut);
        // Nothing answers, so the first load is ended by the unit's own timeout, with eight
        // seconds allowed for it.
        await(8, () -> timedOut.done);
        Outcome<AnyResult> next = new Outcome<>();
        reward.load(new AnyParams(), next);
        ((TTAdNative.RewardVideoAdListener) listeners.get(0)).onError(-1, "late");
        ((TTAdNative.RewardVideoAdListener) listeners.get(1)).onError(-2, "own");
        // The late error for the first request leaves its timeout code in place and does not end
        // next, which gets its own message.
        assertEquals("ADVERT_LOAD_ERROR_TIMEOUT", timedOut.error.code);
        assertEquals("own", next.error.message);

        // The splash unit shares the same proxy, so its listeners land at indexes 2 and 3.
        SplashAdvertUnit splash = new SplashAdvertUnit();
        splash.initWithSDK("toutiao", late);
        Outcome<AnyResult> first = new Outcome<>();
        // This load is ended by firing onTimeout on its listener instead of by waiting.
        splash.load(new AnyParams(), first);
        ((TTAdNative.SplashAdListener) listeners.get(2)).onTimeout();
        Outcome<AnyResult> second = new Outcome<>();
        splash.load(new AnyParams(), second);
        ((TTAdNative.SplashAdListener) listeners.get(2)).onError(-1, "late");
        ((TTAdNative.SplashAdListener) listeners.get(3)).onError(-2, "own");
        // Each load keeps its own outcome: the old listener's late error neither changes first nor
        // ends second.
        assertEquals("ADVERT_LOAD_ERROR_TIMEOUT", first.error.code);
        assertEquals("own", second.error.message);
    }

    @Test
    public void invalidTypesUnknownUnitsAndMissingPlacementsFail() {
        AdCreateInfo info = new AdCreateInfo();
        info.advertType = "VideoWall";
        Outcome<CreateAdUnitResult> created = new Outcome<>();
        advert.createAdUnit(info, created);
        // An unknown advert type is refused at creation, and the refusal is checked by its
        // message.
        assertEquals("不支持创建该类型的广告", created.error.message);

        AdUnitOpInfo unknown = new AdUnitOpInfo();
        unknown.unitId = "nothing";
        // An id that was never created fails with ADVERT_UNIT_NOT_FOUND, with no await needed.
        assertEquals("ADVERT_UNIT_NOT_FOUND", load(unknown).error.code);
        assertFalse(advert.isAdUnitAlive(unknown));

        // The text null is kept as the placement id, so creation succeeds but loading fails with
        // ADVERT_LOAD_ERROR_FAILED.
        AdUnitOpInfo noPlacement = create("RewardedVideoAdvert", "null");
        assertEquals("ADVERT_LOAD_ERROR_FAILED", load(noPlacement).await().error.code);
        // After destroy, the unit is no longer alive.
        advert.destroyAdUnit(noPlacement, new Outcome<>());
        assertFalse(advert.isAdUnitAlive(noPlacement));
    }
}
