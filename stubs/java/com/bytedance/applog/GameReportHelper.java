// Stand-in for the AppLog tracking SDK's GameReportHelper: each call is printed and kept in AppLog.events.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventLogin(String type, boolean success) {
        AppLog.record("onEventLogin " + type + " " + success);
    }

    public static void onEventRegister(String type, boolean success) {
        AppLog.record("onEventRegister " + type + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.record("onEventPurchase " + type + " " + name + " " + id + " " + count + " " + channel
                + " " + currency + " " + success + " " + amount);
    }
}
