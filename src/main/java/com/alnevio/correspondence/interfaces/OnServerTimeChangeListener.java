/*
 * Notified with a server time value through its single method.
 */
package com.alnevio.correspondence.interfaces;

public interface OnServerTimeChangeListener {
    void onServerTimeChange(long serverTime);
}
