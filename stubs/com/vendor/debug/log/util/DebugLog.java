package com.vendor.debug.log.util;

/**
 * Stand-in for the outside logging library: the same logging body as
 * com.applog.util.debug.log.Logger, under the name that the app imports here.
 */
public class DebugLog extends com.applog.util.debug.log.Logger {
}
