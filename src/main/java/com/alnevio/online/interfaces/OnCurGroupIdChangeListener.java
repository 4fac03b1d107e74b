/*
 * Callback for code that must follow which group is current, given its id.
 */
package com.alnevio.online.interfaces;

public interface OnCurGroupIdChangeListener {
    void onCurGroupIdChange(long groupId);
}
