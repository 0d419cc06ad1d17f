/*
 * Holds the user and game fields that commitCommonAnyWay turns into JSON and merges into every
 * common log. collectServerData copies the login session. It takes the session's ad only when
 * there is one, and its userId only if none was set before. collectGameInfo reads the current
 * versions and district from GameManager.
 */
package com.dravitia.sdk.plugins.gleesdk.common;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.sdklibs.game.GameInfo;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;

public class GleeUserLogDatas  {
    public String userId;
    public int gender;

    public JSONObject ad;
    public long channelId;
    public long createTime;
    public String nickname;

    public long resVersion;
    public String version;
    public long   district_id;


    public void collectServerData(LoginServerResult.ServerData sessionData ) {
        if (sessionData.ad != null) this.ad = sessionData.ad;
        this.channelId = sessionData.channelId;
        this.createTime = sessionData.createTime;
        this.gender = sessionData.gender;
        this.nickname = sessionData.nickname;
        if (this.userId == null) this.userId = ""+sessionData.userId;
    }

    public void collectGameInfo(){
        GameInfo gameInfo = GameManager.getInstance().getGameInfo();
        this.resVersion = gameInfo.getResVersion();
        this.version = gameInfo.getVersion();
        this.district_id = gameInfo.getDistrictId();
    }


}
