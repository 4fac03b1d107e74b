/*
 * Runnable that forwards a group move success to the owner's callBack, which is non-null whenever
 * it is posted.
 */
package com.alnevio.online.extendlib.correspondence;

class GroupMoveSucceedNotifier implements Runnable {
    final GroupMoveCallBack owner;

    GroupMoveSucceedNotifier(GroupMoveCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
