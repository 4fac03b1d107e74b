/*
 * Prints chat log lines to standard output, each prefixed with [chat].
 */
package com.alnevio.correspondence.utils;

public class LogUtil {
    public static void log(String msg) {
        System.out.println("[chat] " + msg);
    }

    public static void log(String msg, Throwable e) {
        System.out.println("[chat] " + msg + " " + e);
    }
}
