/*
 * Creates ad units of six types on top of TTAdSdk and hands their lifecycle to an
 * AdvertUnitsManager. init loads the shared MySDKConfig and gives its placement defaults to the
 * manager. initSDK, reached from initOnApplicationCreated, starts the ad SDK and builds the
 * TTAdNative that each new unit receives. createAdUnit picks a unit class by advert type,
 * registers the unit with the manager and reports its identity once the unit finishes its own
 * init. Load, show, hide, destroy, style, status and event calls are passed straight to the
 * manager.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.androidlibs.ResUtil;
import com.dravitia.sdk.isdkplugin.advert.AdvertBase;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertEvent;
import com.dravitia.sdk.isdkplugin.advert.comon.AdvertUnitsManager;
import com.dravitia.sdk.isdkplugin.advert.comon.IAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.AdvertPreloadInfo;
import com.dravitia.sdk.isdkplugin.advert.params.CreateAdUnitResult;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.BannerAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.FeedAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.FullscreenAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.InterstitialAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.RewardAdvertUnit;
import com.dravitia.sdk.plugins.toutiao.addons.adverts.SplashAdvertUnit;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;

public class MyAdvert extends AdvertBase {
    public static String TAG = "MyAdvert";
    protected ChannelPlugin _plugin;
    protected TTAdNative mTTAdNative;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        // buildConfig later reads appid and isDebug from this config, so the SDK setup depends on
        // this load having run.
        MySDKConfig.inst.init();
        // manager is a field initializer, so it already exists here even though it is declared
        // further down.
        manager.setPlatformConfigs(MySDKConfig.inst.adPlatformConfigs);
    }

    protected Context getContext() {
        // Used only to look up the localized error text when createAdUnit gets an unknown type.
        return PluginHelper.getMainActivity();
    }

    public void initOnApplicationCreated(Application app, Bundle savedInstance) { 
        // Uses the application context, which lives as long as the process, rather than an
        // activity.
        initSDK(app.getApplicationContext());
    }

    /** 初始化广告SDK  */
    public void initSDK(Context context) {
        //初始化
        TTAdSdk.init(context, buildConfig(context));

        //创建TTAdNative对象，后续广告请求、广告view的创建全靠她啦
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
     }

    /** init的时候调用*/
    private TTAdConfig buildConfig(Context context) {
        // The app name comes from the platform utilities for this context, not from
        // MySDKConfig.appname.
        String appName = PlatformUtils.getInstance().getApplicationName(context);
        return new TTAdConfig.Builder()
                .appId(MySDKConfig.inst.appid)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1) //Activity主题 
                .allowShowNotify(true)  //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(MySDKConfig.inst.isDebug)  //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();

    }

    @Override
    public boolean isAdvertTypeSupported(String advertType) {
        // The same six type names that createAdUnit dispatches on; a type added to one list must
        // be added to the other.
        return (advertType.equals("RewardedVideoAdvert") ||
                advertType.equals("FullscreenVideoAdvert") ||
                advertType.equals("FeedAdvert") ||
                advertType.equals("BannerAdvert") ||
                advertType.equals("InterstitialAdvert") ||
                advertType.equals("SplashAdvert")
        );
    }

    @Override
    public void preloadAdvert(AdvertPreloadInfo args, TaskCallback<AnyResult> callbacks) {
        // Reports success at once without preloading anything, as setAdPlatformConfigs below does
        // without changing any config.
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    @Override
    public void setAdPlatformConfigs(AdPlatformConfigs args, TaskCallback<AnyResult> callbacks) {
        callbacks.onSuccess(AnyResult.defaultValue);
    }

    protected AdvertUnitsManager manager = new AdvertUnitsManager();

    @Override
    public void createAdUnit(AdCreateInfo args, TaskCallback<CreateAdUnitResult> callbacks) {
        // Runs before the type is read, so the branches below see args as the manager leaves them.
        manager.fixAdCreateInfo(args);
        
        // Every unit gets the SDK name and mTTAdNative; until initSDK has run, mTTAdNative is
        // still null.
        IAdvertUnit unit = null;
        if ("RewardedVideoAdvert".equals(args.advertType)) {
            unit = new RewardAdvertUnit();
            ((RewardAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else if ("FullscreenVideoAdvert".equals(args.advertType)) {
            unit = new FullscreenAdvertUnit();
            ((FullscreenAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else if ("BannerAdvert".equals(args.advertType)) {
            unit = new BannerAdvertUnit();
            ((BannerAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else if ("FeedAdvert".equals(args.advertType)) {
            unit = new FeedAdvertUnit();
            ((FeedAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else if ("SplashAdvert".equals(args.advertType)) {
            unit = new SplashAdvertUnit();
            ((SplashAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else if ("InterstitialAdvert".equals(args.advertType)) {
            unit = new InterstitialAdvertUnit();
            ((InterstitialAdvertUnit)unit).initWithSDK(_plugin.getSDKName(),  mTTAdNative);
        } else {
            // An unknown or null type leaves unit null and falls through to the failure reply
            // below.
            Log.e(TAG, "invalid advertType to create");
        }

        if (unit != null) {
            // The unit is registered before its init finishes, so it stays in the manager even if
            // init later fails.
            manager.putAdUnit(unit);
            final IAdvertUnit advertUnit = unit;
            unit.init(args, new TaskCallback<AnyResult> () {
                @Override
                public void onSuccess(AnyResult result) {
                    CreateAdUnitResult outParam = new CreateAdUnitResult();
                    // The reply is filled from the unit's own getters after init, not from args.
                    outParam.info.unitId = advertUnit.getObjectId();
                    outParam.info.advertType = advertUnit.getAdvertType();
                    outParam.info.placementId = advertUnit.getPlacementId();
                    outParam.info.sdkName = advertUnit.getSDKName();
                    callbacks.onSuccess(outParam);
                }

                @Override
                public void onFailed(ErrorInfo error) {
                    callbacks.onFailed(error);
                }
            });
        } else {
            // The message comes from a localized string resource, paired with the code name
            // INVALID_ADVERT_TYPE_TO_CREATE and numeric code -1.
            callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_invalid_type_to_create"))
                        , "INVALID_ADVERT_TYPE_TO_CREATE", -1));
        }
    }

    @Override
    public void loadAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callbacks) {
        // This and each operation below is delegated unchanged to the manager, together with the
        // caller's callbacks.
        manager.loadAdUnit(args, callbacks);
    }

    @Override
    public void showAdUnit(AdUnitOpInfo args, TaskCallback<ShowAdUnityResult> callbacks) {
        manager.showAdUnit(args, callbacks);
    }

    @Override
    public void hideAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callbacks) {
        manager.hideAdUnit(args, callbacks);
    }

    @Override
    public void destroyAdUnit(AdUnitOpInfo args, TaskCallback<AnyResult> callbacks) {
        manager.destroyAdUnit(args, callbacks);
    }

    @Override
    public void setAdUnitStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callbacks) {
        manager.setAdUnitStyle(args, callbacks);
    }

    @Override
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo args, TaskCallback<AdUnitStyle> callbacks) {
        manager.setAdUnitClickZoneStyle(args, callbacks);
    }

    @Override
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo args) {
        return manager.getAdUnitStatus(args);
    }

    @Override
    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo args) {
        return manager.getAdUnitInfo(args);
    }

    @Override
    public void setAdUnitEventListener(AdUnitOpInfo args, TaskCallback<AdvertEvent> callbacks) {
        manager.setAdUnitEventListener(args, callbacks);
    }

    @Override
    public boolean isAdUnitReady(AdUnitOpInfo args) {
        return manager.isAdUnitReady(args);
    }

    @Override
    public boolean isAdUnitAlive(AdUnitOpInfo args) {
        return manager.isAdUnitAlive(args);
    }

}
