package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class FailNotifyTask implements Runnable {
    final AgreeFriendCallBack owner;
    final ErrCode errCode;
    final String errMsg;

    FailNotifyTask(AgreeFriendCallBack owner, ErrCode errCode, String errMsg) {
        this.owner = owner;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    /**
     * Runs on the main handler thread. A repeated add is reported as RESULT_FAILED, and the local
     * state is still brought in line as on success.
     */
    public void run() {
        if (this.errCode == ErrCode.ADD_FRIEND_REPEAT) {
            this.owner.callBack.onFailed(this.errMsg, ErrCode.RESULT_FAILED);
            this.owner.handleAgreedFriend();
        } else {
            this.owner.callBack.onFailed(this.errMsg, this.errCode);
        }
    }
}
