package com.dravitia.sdklibs.server.protols;

import com.alibaba.fastjson.JSONObject;

/**
 * A login's outcome: the server's reply text, its user data, and the record kept on the device.
 */
public class LoginServerResult {
    /**
     * The reply text as received from the server.
     */
    public String rawData;
    public ServerData serverData;
    /**
     * The record kept on the device; ServedUserBase.getRecordData returns this type.
     */
    public RecordData recordData;

    public static class ServerData {
        public long userId;
        public String openId;
        public String token;
        public String nickname;
        public int gender;
        public long channelId;
        public long createTime;
        /**
         * ad and bindingInfo stay raw JSON objects; their fields are not typed here.
         */
        public JSONObject ad;
        public JSONObject bindingInfo;
    }

    public static class RecordData {
        public String type;
        public String nickName;
        public String openId;
        public String token;
        public JSONObject bindingInfo;
        public long gameRegDate;
        public String gameUserId;
    }
}
