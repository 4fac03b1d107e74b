package com.alnevio.online.config;

public class AppPaths {
    /** The folder of cached and received files, ending in a separator; ConnectManager sets it to the cache dir. */
    public static String picCacheDir = "";
}
