/*
 * Handles the result of a request to blacklist one user sid. On success, the sid is first removed
 * from the manager's friendsList, fansList and idolsList and added to blackList, with a relation
 * change posted for each list that actually changes. Then AddBlacklistSucceedNotifier is posted to
 * mainHandler. On failure, only AddBlacklistFailedNotifier is posted. The wrapped callBack is
 * reached only through mainHandler, never directly.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class AddBlacklistCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;
    final long targetSid;

    AddBlacklistCallBack(ConnectManager connectManager, long targetSid, CallBack callBack) {
        this.manager = connectManager;
        this.targetSid = targetSid;
        this.callBack = callBack;
    }

    /**
     * Every step checks contains first, so a second call changes nothing and posts no duplicate
     * events. blackList receives the sid through addFirst, so the newest entry is at the head.
     */
    void updateFriendLists() {
        if (this.manager.friendsList.contains(Long.valueOf(this.targetSid))) {
            this.manager.friendsList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(2, false, this.targetSid);
        }
        if (this.manager.fansList.contains(Long.valueOf(this.targetSid))) {
            this.manager.fansList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(1, false, this.targetSid);
        }
        if (this.manager.idolsList.contains(Long.valueOf(this.targetSid))) {
            this.manager.idolsList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(3, false, this.targetSid);
        }
        if (!this.manager.blackList.contains(Long.valueOf(this.targetSid))) {
            this.manager.blackList.addFirst(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(4, true, this.targetSid);
        }
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new AddBlacklistFailedNotifier(this, errCode, errMsg));
    }

    /**
     * The lists are updated on the calling thread before the notifier is queued, so the caller's
     * onSucceed already sees the new state.
     */
    public void onSucceed() {
        updateFriendLists();
        this.manager.mainHandler.post(new AddBlacklistSucceedNotifier(this));
    }
}
