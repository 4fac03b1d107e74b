package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class FailNotifyTask implements Runnable {

    final AgreeFriendCallBack owner;

    final ErrCode errCode;

    final String errMsg;

    FailNotifyTask(AgreeFriendCallBack owner,ErrCode errCode,String errMsg){
        this.owner = owner;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void run() {
        if (this.errCode == ErrCode.ADD_FRIEND_REPEAT) {
            this.owner.callBack.onFailed(this.errMsg, ErrCode.RESULT_FAILED);
            this.owner.handleAgreedFriend();
        } else {
            this.owner.callBack.onFailed(this.errMsg, this.errCode);
        }
    }
}
