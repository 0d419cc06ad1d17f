/*
 * Login event for onLogin: the user's id and a login type string.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

public class LogLoginParams {
    public String userId;
    public String type;
}
