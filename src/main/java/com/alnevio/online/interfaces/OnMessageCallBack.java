/*
 * Callback for message changes: one form takes no arguments, the other carries a single message.
 */
package com.alnevio.online.interfaces;

import com.alnevio.online.domain.Message;

public interface OnMessageCallBack {
    /** Messages have changed. */
    void onCallBack();

    void onCallBack(Message message);
}
