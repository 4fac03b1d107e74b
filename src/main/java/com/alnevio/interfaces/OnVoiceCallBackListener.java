package com.alnevio.interfaces;

import com.alnevio.online.domain.Message;

/** Hears the voice messages of the voice chat group. */
public interface OnVoiceCallBackListener {
    void onVoiceMessage(Message message);
}
