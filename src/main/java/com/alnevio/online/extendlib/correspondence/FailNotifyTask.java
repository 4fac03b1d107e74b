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
     * Runs on the main handler thread. No local state was changed for this failure.
     */
    public void run() {
        this.owner.callBack.onFailed(this.errMsg, this.errCode);
    }
}
