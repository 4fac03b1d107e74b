package com.alnevio.online.interfaces;

/** Hears that this user has left the group, or that the group was removed. */
public interface OnGroupMoveListener {
    void onGroupMove();
}
