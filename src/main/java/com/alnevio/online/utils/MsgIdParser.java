package com.alnevio.online.utils;

public class MsgIdParser {
    /** The message id that names a received file: the digits after the last '_', or 0 when there are none. */
    public static long parse(String path) {
        try {
            return Long.parseLong(path.substring(path.lastIndexOf('_') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
