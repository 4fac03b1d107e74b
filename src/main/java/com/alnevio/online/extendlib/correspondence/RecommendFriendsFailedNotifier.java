/*
 * Runnable that passes a recommendation failure, message and code unchanged, to the owner's
 * callBack, which is non-null whenever it is posted.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class RecommendFriendsFailedNotifier implements Runnable {
    final RecommendFriendsCallBack owner;
    final String errMsg;
    final ErrCode errCode;

    RecommendFriendsFailedNotifier(RecommendFriendsCallBack owner, String errMsg, ErrCode errCode) {
        this.owner = owner;
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public void run() {
        this.owner.callBack.onFailed(this.errMsg, this.errCode);
    }
}
