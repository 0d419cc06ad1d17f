/*
 * Implements visitor login for a channel plugin against the server's user/loginOpenId endpoint,
 * keeping the login record as JSON in platform storage. init must run first: it creates the
 * session HTTP client and stores the plugin that names the storage key. login sends any stored
 * openId with device and system info. On an ok reply it saves a new record and sets the game's
 * session data, which the log posts later read. Login state, logout and account switching all work
 * through that one stored record.
 */
package com.dravitia.sdk.plugins.gleevisitor.addons;

import com.alibaba.fastjson.JSON;
import com.dravitia.androidlibs.NativeInfo;
import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.HttpGameClient;
import com.dravitia.sdklibs.server.SharedSDKHttpRequest;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.utils.LogUtils;

public class MyServedUser extends ServedUserBase {
    HttpGameClient client;
    ChannelPlugin plugin;

    /**
     * The concrete subclass fixes the generic type, so the ResponseData.class given to
     * tryLoginRequest lets the reply's r be parsed as ServerData.
     */
    public static class ResponseData extends HttpGameClient.HttpResponseData<LoginServerResult.ServerData> {}

    @Override
    public void init(ChannelPlugin plugin) {
        client = SharedSDKHttpRequest.createSessionClient();
        this.plugin = plugin;
    }

    public String getModuleName() {
        return plugin.getSDKSystem().getPackageInfo().name;
    }

    public String getStorageName() {
        // For a package name p the key is login-p; login, logout, isLogined and getRecordData all
        // use this one key.
        return "login-" + getModuleName();
    }

    @Override
    public void login(final ServedLoginInfo info, final TaskCallback<LoginServerResult> callbacks) {
       SharedSDKHttpRequest.RequestData data = new SharedSDKHttpRequest.RequestData();
       LoginServerResult.RecordData rd = getRecordData();
       // On a first login no record is stored and openId stays unset; later logins send the saved
       // openId back.
       if (rd != null) data.openId = rd.openId;
        data.clientSystemInfo = LogUtils.getSystemInfo();
       data.node = info.loginNode;
       data.uuId = NativeInfo.getInstance().getDeviceId();

       SharedSDKHttpRequest.getInstance().tryLoginRequest(client, "user/loginOpenId", data, new TaskCallback<ResponseData>() {
           @Override
           public void onSuccess(ResponseData data) {
               // A reply that arrives but is not ok still fails, with the server's m as the
               // message.
               if (!data.ok) {
                    callbacks.onFailed(new ErrorInfo(data.m));
               } else {
                   LoginServerResult result = new LoginServerResult();
                   result.rawData = data.rawData;
                   result.serverData = data.r;
                   result.recordData = new LoginServerResult.RecordData();
                   result.recordData.type = getModuleName();
                   result.recordData.nickName = data.r.nickname;
                   result.recordData.openId = data.r.openId;
                   result.recordData.token = data.r.token;
                   result.recordData.bindingInfo = data.r.bindingInfo;
                   result.recordData.gameRegDate = data.r.createTime;
                   result.recordData.gameUserId = ""+data.r.userId;
                   // The record is saved before the session data is set and the callback runs, so
                   // isLogined is already true when callers hear of success.
                   PlatformUtils.getInstance().save(getStorageName(), JSON.toJSONString(result.recordData));
                   GameManager.getInstance().setUserSessionData(data.r);
                   callbacks.onSuccess(result);
               }
           }

           @Override
           public void onFailed(ErrorInfo error) {
               callbacks.onFailed(error);
           }
       }, ResponseData.class);
    }

    @Override
    public boolean isLogined() {
        // Logged in means a string is stored under this module's key; the token inside is not
        // checked.
        return PlatformUtils.getInstance().load(getStorageName()) != null;
    }

    @Override
    public void logout(AnyParams params, TaskCallback callback) {
      PlatformUtils.getInstance().save(getStorageName(), null);
      callback.onSuccess(null);
    }

    @Override
    public void accountSwitch(final ServedLoginInfo info, final TaskCallback callbacks) {
        // logout calls back at once with success, so the login runs straight after, using whatever
        // record getRecordData then finds.
        logout(null, new TaskCallback() {
            @Override
            public void onSuccess(Object o) {
                login(info, callbacks);
            }

            @Override
            public void onFailed(ErrorInfo error) {
                callbacks.onFailed(error);
            }

        });
    }

    @Override
    public LoginServerResult.RecordData getRecordData() {
        String r = PlatformUtils.getInstance().load(getStorageName());
        if (r == null) {
            return null;
        } else {
           // Parses the saved record back into RecordData; its openId feeds the next login.
           return JSON.parseObject(r, LoginServerResult.RecordData.class);
        }
    }

}
