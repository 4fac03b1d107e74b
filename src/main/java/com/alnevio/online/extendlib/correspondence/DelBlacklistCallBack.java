/*
 * Handles the reply to removing a sid from the blacklist. On success, the sid is taken out of
 * blackList before DelBlacklistSucceedNotifier is posted. Failures are posted as
 * DelBlacklistFailedNotifier. Unlike the add flow, no other relation list is touched.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class DelBlacklistCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;
    final long targetSid;

    DelBlacklistCallBack(ConnectManager connectManager, long targetSid, CallBack callBack) {
        this.manager = connectManager;
        this.targetSid = targetSid;
        this.callBack = callBack;
    }

    /**
     * Only blackList is changed here. The contains check keeps a second call from posting another
     * level 4 event.
     */
    void removeFromFriendLists() {
        if (this.manager.blackList.contains(Long.valueOf(this.targetSid))) {
            this.manager.blackList.remove(Long.valueOf(this.targetSid));
            this.manager.postRelationChange(4, false, this.targetSid);
        }
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new DelBlacklistFailedNotifier(this, errCode, errMsg));
    }

    public void onSucceed() {
        removeFromFriendLists();
        this.manager.mainHandler.post(new DelBlacklistSucceedNotifier(this));
    }
}
