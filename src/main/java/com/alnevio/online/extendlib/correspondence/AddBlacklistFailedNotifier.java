/*
 * Delivers a blacklist-add failure to the caller's callBack on mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class AddBlacklistFailedNotifier implements Runnable {
    final AddBlacklistCallBack owner;
    final ErrCode code;
    final String errMsg;

    AddBlacklistFailedNotifier(AddBlacklistCallBack owner, ErrCode code, String errMsg) {
        this.owner = owner;
        this.code = code;
        this.errMsg = errMsg;
    }

    public void run() {
        // ADD_BLACKLIST_REPEAT reaches the caller as RESULT_FAILED, and afterwards the local lists
        // are updated exactly as on success. Any other code passes through unchanged.
        if (this.code == ErrCode.ADD_BLACKLIST_REPEAT) {
            this.owner.callBack.onFailed(this.errMsg, ErrCode.RESULT_FAILED);
            this.owner.updateFriendLists();
            return;
        }
        this.owner.callBack.onFailed(this.errMsg, this.code);
    }
}
