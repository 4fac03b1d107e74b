package com.alnevio.interfaces;

import com.alnevio.online.type.MsgType;

public interface OnMessageListener {
    void processMessage(MsgType type, long fromUserId, String content, String senderRoleId, long time);

    /** content: the path of the received voice file; fileMsgId: the message id in its name; reservedIdInfo: the sender's role id */
    void processVoiceMessage(MsgType type, long msgId, String content, String receiverId, long fileMsgId, String reservedIdInfo, long time);
}
