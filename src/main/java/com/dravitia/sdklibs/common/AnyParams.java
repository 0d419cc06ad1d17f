package com.dravitia.sdklibs.common;

/**
 * Plain parameter type for calls that take no particular arguments.
 */
public class AnyParams {
}
