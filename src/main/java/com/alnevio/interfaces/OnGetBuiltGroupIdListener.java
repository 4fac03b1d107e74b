package com.alnevio.interfaces;

/** Hears the hall group id of the game area and server. */
public interface OnGetBuiltGroupIdListener {
    void onCall(long groupId);
}
