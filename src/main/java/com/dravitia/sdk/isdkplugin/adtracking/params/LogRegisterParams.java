/*
 * Registration event for onRegister, carrying only a type string.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

public class LogRegisterParams {
    public String type;
}
