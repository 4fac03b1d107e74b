package com.alnevio.correspondence.utils;

public class Utils {
    /** A new message id: the current time in milliseconds, times 1000, plus the receiver id modulo 1000. */
    public static long createMsgID(long receiverId) {
        return System.currentTimeMillis() * 1000 + Math.abs(receiverId % 1000);
    }
}
