package com.lib.core.support.util;

/**
 * Stand-in for the outside logging library: the same logging body as
 * com.applog.util.debug.log.Logger, under the name that the app imports here.
 */
public class Logger extends com.applog.util.debug.log.Logger {
}
