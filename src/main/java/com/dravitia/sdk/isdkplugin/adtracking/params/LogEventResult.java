package com.dravitia.sdk.isdkplugin.adtracking.params;

/**
 * Result of a logged event; it carries nothing beyond success.
 */
public class LogEventResult {
}
