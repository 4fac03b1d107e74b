/*
 * Callback that carries the id of a user whose info changed.
 */
package com.alnevio.online.interfaces;

public interface OnUserInfoChangeListener {
    void onUserInfoChange(long userId);
}
