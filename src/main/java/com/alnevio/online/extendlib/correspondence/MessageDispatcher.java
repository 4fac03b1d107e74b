package com.alnevio.online.extendlib.correspondence;

import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.online.type.MsgType;

import java.util.ArrayList;

/**
 * Runs on mainHandler and routes by group: 0 or below goes as USER, the hall id as HALL and the
 * team id as TEAM. Other groups are dropped. The ids are read when the task runs, not when it is
 * posted. senderRoleId receives the reservedIdInfo, which holds the sender's role id.
 */
class MessageDispatcher implements Runnable {

    final long fromUserId;
    final long groupId;
    final BuiltConnectManager manager;
    final String senderRoleId;
    final long sendTime;
    final String content;

    MessageDispatcher(BuiltConnectManager builtManager, long grpId, long senderId, String msgContent, String roleId, long time) {
        manager = builtManager;
        groupId = grpId;
        fromUserId = senderId;
        content = msgContent;
        senderRoleId = roleId;
        sendTime = time;
    }

    @Override
    public void run() {
        for (OnMessageListener listener : (ArrayList<OnMessageListener>) manager.messageListeners) {
            if (groupId <= 0) {
                listener.processMessage(MsgType.USER, fromUserId, content, senderRoleId, sendTime);
            } else if (groupId == manager.curGroupId) {
                listener.processMessage(MsgType.HALL, fromUserId, content, senderRoleId, sendTime);
            } else if (groupId == manager.teamGroupId) {
                listener.processMessage(MsgType.TEAM, fromUserId, content, senderRoleId, sendTime);
            }
        }
    }
}
