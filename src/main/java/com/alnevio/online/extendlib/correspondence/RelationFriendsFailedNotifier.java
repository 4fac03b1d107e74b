/*
 * Runnable that passes a relation query failure, message and code unchanged, to the owner's
 * callBack, which is non-null whenever it is posted.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class RelationFriendsFailedNotifier implements Runnable {
    final RelationFriendsQueryCallBack owner;
    final String errMsg;
    final ErrCode errCode;

    RelationFriendsFailedNotifier(RelationFriendsQueryCallBack owner, String errMsg, ErrCode errCode) {
        this.owner = owner;
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public void run() {
        this.owner.callBack.onFailed(this.errMsg, this.errCode);
    }
}
