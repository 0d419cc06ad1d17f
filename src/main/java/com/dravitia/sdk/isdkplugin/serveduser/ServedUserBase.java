/*
 * Default login addon registered as "ServedUser": a plugin overrides only the calls it supports,
 * and the rest stay as these stubs. A login or account switch called here never invokes its
 * callback, so a caller waiting on it gets no result.
 */
package com.dravitia.sdk.isdkplugin.serveduser;

import com.dravitia.sdk.isdkplugin.channelplugin.ChannelPlugin;
import com.dravitia.sdk.isdkplugin.common.ISDKAddon;
import com.dravitia.sdk.isdkplugin.common.InvalidMethod;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;

/**
 * Default user (login) addon: every operation is an empty no-op, queries answer false or null.
 */
public abstract class ServedUserBase implements ISDKAddon {
    public String getName() {
        return "ServedUser";
    }

    public void init(ChannelPlugin plugin) {
    }

    @InvalidMethod
    public void login(ServedLoginInfo info, TaskCallback<LoginServerResult> callback) {
    }

    /**
     * Reports no logged-in user until a plugin overrides it.
     */
    @InvalidMethod
    public boolean isLogined() {
        return false;
    }

    @InvalidMethod
    public void logout(AnyParams params, TaskCallback<AnyResult> callback) {
    }

    @InvalidMethod
    public void accountSwitch(ServedLoginInfo info, TaskCallback<LoginServerResult> callback) {
    }

    /**
     * Null means there is no login record kept on the device.
     */
    @InvalidMethod
    public LoginServerResult.RecordData getRecordData() {
        return null;
    }
}
