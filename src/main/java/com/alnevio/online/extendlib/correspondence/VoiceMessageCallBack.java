/*
 * Routes messages to the built manager's voice helper. The no-argument callback does nothing. A
 * message is passed on only if it has VOICE content and a helper exists, which
 * VoiceChatJoinCallBack creates on a successful join.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.type.MsgContentType;

class VoiceMessageCallBack implements OnMessageCallBack {

    final BuiltConnectManager manager;

    VoiceMessageCallBack(BuiltConnectManager manager){
        this.manager = manager;
    }

    public void onCallBack() {
    }

    public void onCallBack(Message message) {
        if ((message.getMsgContentType() == MsgContentType.VOICE) && (this.manager.voiceChatHelper != null)) {
            this.manager.voiceChatHelper.handleVoiceMessage(message);
        }
    }

}
