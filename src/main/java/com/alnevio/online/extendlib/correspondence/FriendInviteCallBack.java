/*
 * Wraps a caller's CallBack for a friend-relation request on one user id. On success it updates
 * the manager's idol, friend and fan lists and the stored invite message on the calling thread,
 * then posts the success to mainHandler. On failure it posts an InviteFailTask, which may run the
 * same update. Each list change is announced through postRelationChange.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.FriendInvite;

class FriendInviteCallBack implements CallBack {

    final ConnectManager manager;

    final long userId;

    final CallBack callBack;

    FriendInviteCallBack(ConnectManager manager,long userId,CallBack callBack){
        this.manager = manager;
        this.userId = userId;
        this.callBack = callBack;
    }

    /**
     * Every list step checks membership first, so a second run makes no list change and posts no
     * relation change. A user removed from friends goes to the front of fans, and only if not
     * already a fan.
     */
    final void updateInviteState(){
        if (this.manager.idolsList.contains(this.userId)) {
            this.manager.idolsList.remove(Long.valueOf(this.userId));
            this.manager.postRelationChange(3, false, this.userId);
        }

        if (this.manager.friendsList.contains(this.userId)) {
            this.manager.friendsList.remove(Long.valueOf(this.userId));
            this.manager.postRelationChange(2, false, this.userId);
            if (!this.manager.fansList.contains(this.userId)) {
                this.manager.fansList.addFirst(Long.valueOf(this.userId));
                this.manager.postRelationChange(1, true, this.userId);
            }
        }

        // If an invite message exists for this user, its reserved int is set to the FRIEND_INVITE
        // type, listeners are told, and the message is saved under sdkUserId. If none is found,
        // only the lists change.
        Message message = this.manager.findInviteMessage(this.userId);
        if (message != null) {
            message.setReservedInt(FriendInvite.FRIEND_INVITE.getType());
            this.manager.notifyInviteChanged();
            this.manager.dbHelper.putData(this.manager.sdkUserId, message);
        }
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new InviteFailTask(this,errCode,errMsg));
    }

    public void onSucceed() {
        // State is updated before the post, so when the caller's onSucceed runs the lists already
        // show the change.
        updateInviteState();

        this.manager.mainHandler.post(new InviteSucceedTask(this));
    }

}
