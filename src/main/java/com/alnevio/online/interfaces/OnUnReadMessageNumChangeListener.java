/*
 * Callback that carries the new count of unread messages.
 */
package com.alnevio.online.interfaces;

public interface OnUnReadMessageNumChangeListener {
    void onUnReadMsgChage(int unReadNum);
}
