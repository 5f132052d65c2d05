package com.applog.util.debug.log;

import android.util.Log;

/**
 * Stand-in for the outside logging library, the app's one logger (the billing stand-in's
 * Inventory extends it too). It writes to android.util.Log, tagged with the calling class and
 * method.
 */
public class Logger {
    public static void trace() { write(Log.VERBOSE, ""); }
    public static void verbose(String message) { write(Log.VERBOSE, message); }
    public static void detail(String message) { write(Log.VERBOSE, message); }
    public static void debug(String message) { write(Log.DEBUG, message); }
    public static void log(String message) { write(Log.DEBUG, message); }
    public static void info(String message) { write(Log.INFO, message); }
    public static void warn(String message) { write(Log.WARN, message); }
    public static void error(String message) { write(Log.ERROR, message); }

    private static void write(int priority, String message) {
        // [0] is write, [1] the public method, [2] its caller
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        Log.println(priority, className.substring(className.lastIndexOf('.') + 1),
                caller.getMethodName() + "() " + message);
    }
}
