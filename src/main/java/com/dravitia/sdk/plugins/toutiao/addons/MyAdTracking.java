/*
 * Reports app lifecycle, login, registration, purchase and custom events to the AppLog analytics
 * SDK. init must run first, because every event method uses the LogTyper it creates to log
 * "before" and "after" around the SDK call. logOnAppCreated starts AppLog with values from the
 * shared MySDKConfig, and each activity creation asks for the phone-state permission. Each event
 * method turns any exception into callbacks.onFailed and otherwise ends with onSuccess carrying an
 * empty LogEventResult, so one callback fires per call.
 */
package com.dravitia.sdk.plugins.toutiao.addons;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.dravitia.sdk.isdkplugin.adtracking.AdTrackingBase;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogCustomEventParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogEventResult;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogLoginParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogPurchasedParams;
import com.dravitia.sdk.isdkplugin.adtracking.params.LogRegisterParams;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.LogTyper;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 插件adTracking底层接口模块
public class MyAdTracking extends AdTrackingBase {
    
    protected static String TAG = "MyAdTracking";
    protected ChannelPlugin _plugin;
    protected LogTyper logTyper;

    @Override
    public void init(ChannelPlugin plugin) {
        _plugin = plugin;
        // Log tags pair the plugin's SDK name with this addon's name.
        logTyper = new LogTyper(plugin.getSDKName(), getName());
    }

    public void logOnAppCreated(Application app) { 
        // The permission is requested here only when a main activity already exists; otherwise
        // logOnCreate asks when an activity is created.
        if (PluginHelper.getMainActivity() != null) {
            requestPermission(PluginHelper.getMainActivity());
        }
        // Exceptions from AppLog setup are printed and swallowed, so app creation continues
        // without analytics.
        try {
            InitConfig config = new InitConfig(MySDKConfig.inst.rangerAppid, PluginHelper.getAppInfo().getChannel());
            config.setUriConfig(0);
            AppLog.setEnableLog(MySDKConfig.inst.isDebug);
            config.setEnablePlay(true);
            AppLog.init(app, config);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void requestPermission(Activity act) {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.READ_PHONE_STATE;
            // Uses request code 1. The dialog's answer isn't handled here, so the log line below
            // shows the state at request time, where 0 means granted.
            ActivityCompat.requestPermissions(act, permissions, 1);
        }
        Log.i("AppLog", "permission grant READ_PHONE_STATE:" + ContextCompat.checkSelfPermission(act, Manifest.permission.READ_PHONE_STATE) + " 0");
    }
    
    public void logOnCreate(Activity activity) { 
        // Runs on every activity creation, but prompts only while the permission is still missing.
        requestPermission(activity);
    }
    
    public void logOnResume(Context context) { 
    }
    
    public void logOnPause(Context context) { 
    }
    
    public void logOnQuit() { 
    }

    // 实现IAdTracking接口的方法logCustomEvent
    @Override
    public void logCustomEvent(LogCustomEventParams args, TaskCallback<LogEventResult> callbacks) {
        try {
            JSONObject jsonobj = new JSONObject();
            try {
                // A JSONException stops copying at the failing entry, and the event is still sent
                // with the entries copied so far. Null data throws a NullPointerException, which
                // the outer catch turns into onFailed.
                for (Map.Entry<String, String> entry : args.data.entrySet()) {
                    jsonobj.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                System.out.println("error: logCustomEvent::deserialize failed" + e);
            }
            logTyper.logCustomEvent("before", args.key, jsonobj);
            AppLog.onEventV3(args.key, jsonobj);
            logTyper.logCustomEvent("after", args.key, jsonobj);
        } catch (Exception e) {
            callbacks.onFailed(new ErrorInfo(e));
            return;
        }
        callbacks.onSuccess(new LogEventResult());
    }

    // 实现IAdTracking接口的方法onLogin
    @Override
    public void onLogin(LogLoginParams args, TaskCallback<LogEventResult> callbacks) {
        try {
            logTyper.onLogin("before", args);
            // The user ID is set before the login event so that the event is attributed to that
            // user.
            AppLog.setUserUniqueID(args.userId);
            GameReportHelper.onEventLogin(args.type, true);
            logTyper.onLogin("after", args);
            // In test mode, a fixed sample purchase is reported after each login.
            if (MySDKConfig.inst.isTest) {
                // 测试模式下上报一笔示例购买
                GameReportHelper.onEventPurchase("gift", "\u94bb\u77f3", "2", 1, "wechatPay", "CNY", true, 2);
            }
        } catch (Exception e) {
            callbacks.onFailed(new ErrorInfo(e));
            return;
        }
        callbacks.onSuccess(new LogEventResult());
    }

    // 实现IAdTracking接口的方法onRegister
    @Override
    public void onRegister(LogRegisterParams args, TaskCallback<LogEventResult> callbacks) {
        try {
            // A null or empty type becomes "mobile". The change is written back into args, so the
            // caller sees it too.
            if (StringUtils.isEmpty(args.type)) {
                args.type = "mobile";
            }
            logTyper.onRegister("before", args);
            GameReportHelper.onEventRegister(args.type, true);
            logTyper.onRegister("after", args);
        } catch (Exception e) {
            callbacks.onFailed(new ErrorInfo(e));
            return;
        }
        callbacks.onSuccess(new LogEventResult());
    }

    // 实现IAdTracking接口的方法onPurchased
    @Override
    public void onPurchased(LogPurchasedParams args, TaskCallback<LogEventResult> callbacks) {
        // A missing payment method is reported as "unknown", and the content type below is always
        // "unknown".
        String payWay = args.payWay != null ? args.payWay : "unknown";
        try {
            logTyper.onPurchased("before", args);
            // The price is cast to int, dropping the fraction: 6.99 becomes 6.
            GameReportHelper.onEventPurchase("unknown", args.name, args.goodsId, args.count, payWay, args.currency, args.succeed, (int)(args.price));
            logTyper.onPurchased("after", args);
        } catch (Exception e) {
            callbacks.onFailed(new ErrorInfo(e));
            return;
        }
        callbacks.onSuccess(new LogEventResult());
    }

}
