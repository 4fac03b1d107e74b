package com.alnevio.online.extendlib.correspondence;

import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.online.type.MsgType;

import java.util.Iterator;

class VoiceMessageNotifyTask implements Runnable {

    final BuiltConnectManager manager;

    final long targetId;

    final long voiceMsgId;

    final String fromUid;

    final String toUid;

    final long duration;

    final String voiceUrl;

    final long fileSize;

    VoiceMessageNotifyTask(BuiltConnectManager manager,long targetId,long voiceMsgId,String fromUid,String toUid,long duration,String voiceUrl,long fileSize){
        this.manager = manager;
        this.targetId = targetId;
        this.voiceMsgId = voiceMsgId;
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.duration = duration;
        this.voiceUrl = voiceUrl;
        this.fileSize = fileSize;
    }

    public void run() {
        Iterator itrMsg = this.manager.messageListeners.iterator();

        while (itrMsg.hasNext()) {
            OnMessageListener localOnMessageListener = (OnMessageListener) itrMsg.next();
            if (this.targetId <= 0l) {
                localOnMessageListener.processVoiceMessage(MsgType.USER, this.voiceMsgId,
                    this.fromUid, this.toUid, this.duration, this.voiceUrl, this.fileSize);
            } else if (this.targetId == this.manager.curGroupId) {
                localOnMessageListener.processVoiceMessage(MsgType.HALL, this.voiceMsgId,
                    this.fromUid, this.toUid, this.duration, this.voiceUrl, this.fileSize);
            } else if (this.targetId == this.manager.teamGroupId) {
                localOnMessageListener.processVoiceMessage(MsgType.TEAM, this.voiceMsgId,
                    this.fromUid, this.toUid, this.duration, this.voiceUrl, this.fileSize);
            }
        }
    }
}
