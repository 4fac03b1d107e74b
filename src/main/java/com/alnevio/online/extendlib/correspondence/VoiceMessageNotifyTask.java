/*
 * Delivers one received voice message to every listener in messageListeners, labelled by its
 * source. The message fields are captured at construction, but curGroupId and teamGroupId are read
 * when the task runs. A group switch in between therefore changes the label or drops the message.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.online.type.MsgType;

import java.util.Iterator;

class VoiceMessageNotifyTask implements Runnable {

    final BuiltConnectManager manager;

    final long groupId;

    final long msgId;

    final String content;

    final String receiverId;

    final long fileMsgId;

    final String reservedIdInfo;

    final long time;

    VoiceMessageNotifyTask(BuiltConnectManager manager,long groupId,long msgId,String content,String receiverId,long fileMsgId,String reservedIdInfo,long time){
        this.manager = manager;
        this.groupId = groupId;
        this.msgId = msgId;
        this.content = content;
        this.receiverId = receiverId;
        this.fileMsgId = fileMsgId;
        this.reservedIdInfo = reservedIdInfo;
        this.time = time;
    }

    public void run() {
        Iterator it = this.manager.messageListeners.iterator();

        while (it.hasNext()) {
            OnMessageListener listener = (OnMessageListener) it.next();
            // A groupId of 0 or below means a direct message, labelled USER. Otherwise curGroupId
            // is checked before teamGroupId, so if both equal the id the label is HALL. For
            // example, groupId 42 with curGroupId 42 gives HALL. A group matching neither reaches
            // no listener.
            if (this.groupId <= 0) {
                listener.processVoiceMessage(MsgType.USER, this.msgId,
                    this.content, this.receiverId, this.fileMsgId, this.reservedIdInfo, this.time);
            } else if (this.groupId == this.manager.curGroupId) {
                listener.processVoiceMessage(MsgType.HALL, this.msgId,
                    this.content, this.receiverId, this.fileMsgId, this.reservedIdInfo, this.time);
            } else if (this.groupId == this.manager.teamGroupId) {
                listener.processVoiceMessage(MsgType.TEAM, this.msgId,
                    this.content, this.receiverId, this.fileMsgId, this.reservedIdInfo, this.time);
            }
        }
    }
}
