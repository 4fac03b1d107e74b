/*
 * Delivers a blacklist-removal failure to the caller's callBack on mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class DelBlacklistFailedNotifier implements Runnable {
    final DelBlacklistCallBack owner;
    final ErrCode code;
    final String errMsg;

    DelBlacklistFailedNotifier(DelBlacklistCallBack owner, ErrCode code, String errMsg) {
        this.owner = owner;
        this.code = code;
        this.errMsg = errMsg;
    }

    public void run() {
        // DEL_BLACKLIST_REPEAT is reported as RESULT_FAILED, and the sid is still removed from the
        // local blackList after the caller has been told.
        if (this.code == ErrCode.DEL_BLACKLIST_REPEAT) {
            this.owner.callBack.onFailed(this.errMsg, ErrCode.RESULT_FAILED);
            this.owner.removeFromFriendLists();
            return;
        }
        this.owner.callBack.onFailed(this.errMsg, this.code);
    }
}
