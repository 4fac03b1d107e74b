/*
 * The result of starting voice chat: error text, or the recorder to use.
 */
package com.alnevio.interfaces;

import com.alnevio.online.utils.MediaRecorderUtil;

public interface OnStartVoiceChatListener {
    void onFailed(String errMsg);

    void onSucceed(MediaRecorderUtil recorder);
}
