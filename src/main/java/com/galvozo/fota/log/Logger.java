/*
 * Static logging front end. Each level-named overload maps to an android.util.Log priority number
 * (2 verbose, 3 debug, 4 info, 5 warn, 6 error, 7 assert) and hands tag, message and throwable to
 * log. That makes log the single point where output would be produced. Overloads taking only a
 * throwable pass an empty message. testLogo is an ILogger that sends everything to Log.e.
 */
package com.galvozo.fota.log;

import android.util.Log;

public class Logger {
    /**
     * Holds the value given to setLogLevel and starts at 2, the verbose priority.
     */
    private static int logLevel = 2;
    private static testLogo logger;

    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    // Custom loggers are ignored.
    public static void setLogger(ILogger l) {
    }

    public static void v(String tag, String msg) {
        log(2, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(2, tag, msg, tr);
    }

    public static void d(String tag, String msg) {
        log(3, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(3, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        log(4, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        log(4, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        log(5, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(5, tag, msg, tr);
    }

    /**
     * No message text is supplied, so an empty string stands in for it.
     */
    public static void w(String tag, Throwable tr) {
        log(5, tag, "", tr);
    }

    public static void e(String tag, String msg) {
        log(6, tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        log(6, tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(6, tag, msg, tr);
    }

    public static void wtf(String tag, String msg) {
        log(7, tag, msg, null);
    }

    public static void wtf(String tag, Throwable tr) {
        log(7, tag, "", tr);
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        log(7, tag, msg, tr);
    }

    // Logging output is disabled.
    public static void log(int priority, String tag, String msg, Throwable tr) {
    }

    /**
     * Calls Log.e whatever the priority, so every level appears as an error entry, and the
     * throwable is not passed on.
     */
    static class testLogo implements ILogger {
        @Override
        public void log(int priority, String tag, String msg, Throwable tr){

            Log.e(tag, msg);
        }
    }
}
