/*
 * Callback with no arguments for a change to a message list.
 */
package com.alnevio.online.interfaces;

public interface OnMessageListChangeListener {
    void onChage();
}
