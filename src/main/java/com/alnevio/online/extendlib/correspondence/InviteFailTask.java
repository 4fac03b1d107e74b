/*
 * Reports a failed friend-relation request to the wrapped callback on the thread that runs this
 * task.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class InviteFailTask implements Runnable {

    final FriendInviteCallBack owner;

    final ErrCode errCode;

    final String errMsg;

    InviteFailTask(FriendInviteCallBack owner,ErrCode errCode,String errMsg){
        this.owner = owner;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public void run() {
        // DEL_FRIEND_REPEAT is reported as RESULT_FAILED, and after that callback the local
        // relation state is updated just as on success. Any other code passes through unchanged.
        if (this.errCode == ErrCode.DEL_FRIEND_REPEAT) {
            this.owner.callBack.onFailed(this.errMsg, ErrCode.RESULT_FAILED);
            this.owner.updateInviteState();
        } else {
            this.owner.callBack.onFailed(this.errMsg, this.errCode);
        }
    }
}
