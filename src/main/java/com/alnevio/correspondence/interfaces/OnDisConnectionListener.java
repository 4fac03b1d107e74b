/*
 * One callback when the connection ends, carrying a single boolean flag.
 */
package com.alnevio.correspondence.interfaces;

public interface OnDisConnectionListener {
    void onDisconnect(boolean isHeartbeat);
}
