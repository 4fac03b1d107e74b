/*
 * Handles the reply to accepting a friend invite from targetSid. On success, handleAgreedFriend
 * runs on the reply's own thread. It marks the stored invite as agreed and drops the sid from
 * blackList. It then either turns a fan into a friend with a new system chat message, or records
 * the sid as an idol. After that, SucceedNotifyTask reaches the caller through mainHandler.
 * Failures go to FailNotifyTask, which for ADD_FRIEND_REPEAT also runs handleAgreedFriend.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.FriendInvite;

class AgreeFriendCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;
    final long targetSid;

    AgreeFriendCallBack(ConnectManager connectManager, long targetSid, CallBack callBack) {
        this.manager = connectManager;
        this.targetSid = targetSid;
        this.callBack = callBack;
    }

    void handleAgreedFriend() {
        // dbHelper is fetched again from the manager's context, so the database writes below use
        // it.
        this.manager.dbHelper = this.manager.getMessageSqLiteHelper(this.manager.context);
        Message lastMessage = this.manager.chatMsgMap.get(Long.valueOf(this.targetSid));
        // sendTime places the new chat message after the last one. For example, a last message at
        // 1000 with serverTime 900 gives 1001, while serverTime 1500 gives 1500. With no earlier
        // chat, the device clock is used.
        long sendTime;
        if (lastMessage != null) {
            sendTime = lastMessage.getTime() + 1;
            if (this.manager.serverTime > sendTime) {
                sendTime = this.manager.serverTime;
            }
        } else {
            sendTime = System.currentTimeMillis();
        }
        // updateInviteMessage may return null; then nothing is stored and no invite change is
        // announced.
        Message inviteMessage = this.manager.updateInviteMessage(false, 0, this.targetSid, FriendInvite.FRIEND_INVITE_AGREED);
        if (inviteMessage != null) {
            this.manager.dbHelper.putData(this.manager.sdkUserId, inviteMessage);
            this.manager.notifyInviteChanged();
        }
        if (this.manager.blackList.contains(Long.valueOf(this.targetSid))) {
            this.manager.blackList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(4, false, this.targetSid);
        }
        // Only a sid found in fansList becomes a friend. The method returns at the end of this
        // branch, so the idolsList step below runs only for a sid that was not a fan.
        if (this.manager.fansList.contains(Long.valueOf(this.targetSid))) {
            this.manager.fansList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(1, false, this.targetSid);
            if (!this.manager.friendsList.contains(Long.valueOf(this.targetSid))) {
                this.manager.friendsList.addFirst(Long.valueOf(this.targetSid));
                this.manager.postRelationChange(2, true, this.targetSid);
            }
            // Earlier ops messages for this sid are deleted before a new one is created.
            // inviteMessage is reused to hold that new message, which carries a fixed text saying
            // the two are now friends.
            this.manager.dbHelper.deleteOpsMessage(this.manager.sdkUserId, this.targetSid, this.manager.isBuilt);
            inviteMessage = this.manager.dbHelper.createChatMsgOps(0, this.manager.sdkUserId, this.targetSid, this.manager.isBuilt, sendTime);
            inviteMessage.setContent("你们已经成为了好友");
            this.manager.notificationMsg(this.targetSid, inviteMessage, true);
            this.manager.updateChatList();
            return;
        }
        // Reached only when the sid was not a fan; it is added once, at the head of idolsList.
        if (!this.manager.idolsList.contains(Long.valueOf(this.targetSid))) {
            this.manager.idolsList.addFirst(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(3, true, this.targetSid);
        }
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new FailNotifyTask(this, errCode, errMsg));
    }

    public void onSucceed() {
        handleAgreedFriend();
        this.manager.mainHandler.post(new SucceedNotifyTask(this));
    }
}
