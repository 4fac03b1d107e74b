package com.alnevio.online.utils;

import com.alnevio.interfaces.OnVoiceCallBackListener;
import com.alnevio.online.domain.Message;

/** Hands the voice messages of the voice chat group to its listener while it is enabled; playing them is a device's work. */
public class VoiceChatHelper {
    private OnVoiceCallBackListener listener;
    private boolean enabled;

    public void setCallBackListener(OnVoiceCallBackListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleVoiceMessage(Message message) {
        if (enabled && listener != null) {
            listener.onVoiceMessage(message);
        }
    }

    public void release() {
        enabled = false;
        listener = null;
    }
}
