/*
 * A parameter type with no fields; it carries no data at all.
 */
package com.dravitia.sdk.isdkplugin.adtracking.params;

public class LogRequestPayParams {
}
