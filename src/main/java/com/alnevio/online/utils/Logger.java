/*
 * Both methods pass the text unchanged to the same LogUtil.log call.
 */
package com.alnevio.online.utils;

import com.alnevio.correspondence.utils.LogUtil;

public class Logger {
    public static void log(String msg) {
        LogUtil.log(msg);
    }

    public static void print(String msg) {
        LogUtil.log(msg);
    }
}
