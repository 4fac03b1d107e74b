/*
 * Completes the start of a voice chat once the group join replies. Failure is logged and its text
 * forwarded to the optional listener. Success enables the manager's shared VoiceChatHelper,
 * records the group as voiceGroupId, gives the listener a new media recorder, and registers
 * groupMessageCallBack for that group.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.SocialManager;
import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.interfaces.OnStartVoiceChatListener;
import com.alnevio.online.utils.Logger;
import com.alnevio.online.utils.VoiceChatHelper;

class VoiceChatJoinCallBack implements CallBack {

    final BuiltConnectManager manager;

    final long groupId;

    final OnStartVoiceChatListener listener;

    VoiceChatJoinCallBack(BuiltConnectManager manager,long groupId,OnStartVoiceChatListener listener){
        this.manager = manager;
        this.groupId = groupId;
        this.listener = listener;
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        Logger.log("startVoiceChat joinGroup[" + this.groupId + "]onFailed(" + errMsg + ")");

        if (this.listener != null) {
            this.listener.onFailed(errMsg);
        }
    }

    public void onSucceed() {
        Logger.log("startVoiceChat joinGroup[" + this.groupId + "]onSucceed");
        // The helper is created once and reused on later joins, but its callback listener is set
        // again each time.
        if (this.manager.voiceChatHelper == null) {
            this.manager.voiceChatHelper = new VoiceChatHelper();
        }
        this.manager.voiceChatHelper.setCallBackListener(this.manager.voiceCallBackListener);
        this.manager.voiceChatHelper.setEnabled(true);
        // Set before the recorder is built, because getMediaRecorderUtil is given voiceGroupId.
        this.manager.voiceGroupId = this.groupId;
        if (this.listener != null) {
            // Any earlier recorder is stopped with false before being replaced. With a null
            // listener no recorder is made, yet the helper is still enabled and the callback is
            // registered.
            if (this.manager.mediaRecorder != null) {
                this.manager.mediaRecorder.stopRecording(false);
            }
            this.manager.mediaRecorder = SocialManager.getMediaRecorderUtil(this.manager.context, this.manager, this.manager.voiceGroupId);
            this.listener.onSucceed(this.manager.mediaRecorder);
        }

        this.manager.registerOnGroupMessageCallBack(this.manager.voiceGroupId, this.manager.groupMessageCallBack);
    }

}
