/*
 * Runnable that passes a group move failure, message and code unchanged, to the owner's callBack.
 * GroupMoveCallBack posts it only when that callBack is non-null.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class GroupMoveFailedNotifier implements Runnable {
    final GroupMoveCallBack owner;
    final String errMsg;
    final ErrCode errCode;

    GroupMoveFailedNotifier(GroupMoveCallBack owner, String errMsg, ErrCode errCode) {
        this.owner = owner;
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public void run() {
        this.owner.callBack.onFailed(this.errMsg, this.errCode);
    }
}
