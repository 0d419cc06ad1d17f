/*
 * Checks that the toutiao ad-tracking calls reach AppLog in a fixed text form, and that its SDK
 * system reports its name and why each permission is needed. AppLog.events is a list of recorded
 * call lines that is cleared first, so the whole expected list can be compared at once.
 */
package com.dravitia.sdk.plugins.toutiao;

import static org.junit.Assert.*;

import com.bytedance.applog.AppLog;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.plugins.toutiao.addons.MySDKConfig;
import com.dravitia.testsupport.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ToutiaoTrackingTest extends AppTestBase {
    /**
     * Also used by ToutiaoAdvertTest to get the advert module from the same plugin.
     */
    static ChannelPlugin toutiao() {
        return PluginManager.getInstance().getPlugin("toutiao");
    }

    @Test
    public void eventsLoginsRegistrationsAndPurchasesReachAppLog() {
        AdTrackingBase tracking = toutiao().getAdTracking();
        AppLog.events.clear();
        LogCustomEventParams event = new LogCustomEventParams();
        event.key = "level_up";
        event.data = Map.of("lv", "3");
        tracking.logCustomEvent(event, new Outcome<>());

        LogLoginParams login = new LogLoginParams();
        login.userId = "u42";
        login.type = "wechat";
        // One login records two lines: the user id, then the login type with a success flag.
        tracking.onLogin(login, new Outcome<>());

        LogRegisterParams register = new LogRegisterParams();
        // An empty register type is recorded as mobile.
        register.type = "";
        tracking.onRegister(register, new Outcome<>());

        LogPurchasedParams purchase = new LogPurchasedParams();
        purchase.name = "gems";
        purchase.goodsId = "g6";
        purchase.count = 1;
        purchase.currency = "CNY";
        purchase.succeed = true;
        // In the recorded purchase line, the price of 6.99 shows as 6 and two fields show as
        // unknown.
        purchase.price = 6.99f;
        Outcome<LogEventResult> purchased = new Outcome<>();
        tracking.onPurchased(purchase, purchased);
        assertNotNull(purchased.result);

        assertEquals(Arrays.asList("onEventV3 level_up {\"lv\":\"3\"}", "setUserUniqueID u42", "onEventLogin wechat true",
                "onEventRegister mobile true", "onEventPurchase unknown gems g6 1 unknown CNY true 6"), AppLog.events);

        // With isTest on, a login also records a fixed purchase as the newest line; the flag is
        // reset at once because MySDKConfig.inst is shared.
        MySDKConfig.inst.isTest = true;
        tracking.onLogin(login, new Outcome<>());
        MySDKConfig.inst.isTest = false;
        assertEquals("onEventPurchase gift \u94bb\u77f3 2 1 wechatPay CNY true 2", AppLog.events.get(AppLog.events.size() - 1));
    }

    @Test
    public void theSdkSystemNamesToutiaoAndGivesEachPermissionItsReason() {
        assertEquals("toutiao", toutiao().getSDKSystem().getPackageInfo().name);
        Map<String, List<String>> permissions = toutiao().getSDKSystem().getRequiredPermissionsInfo().getPermissions();
        // Each permission maps to the list of plugin modules that need it.
        assertEquals(Arrays.asList("toutiao::Advert"), permissions.get("android.permission.WRITE_EXTERNAL_STORAGE"));
        assertEquals(Arrays.asList("toutiao::AdTracking"), permissions.get("android.permission.ACCESS_FINE_LOCATION"));
        // The bus plugin lists three dynamic permissions.
        assertEquals(3, PluginManager.getInstance().getPlugin("bus").getSDKSystem().getRequiredPermissionsInfo()
                .getDynamicPermissions().length);
    }
}
