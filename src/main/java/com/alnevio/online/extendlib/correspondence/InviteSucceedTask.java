/*
 * Forwards success to the callback wrapped by a FriendInviteCallBack; the relation lists are
 * already updated by the time this runs.
 */
package com.alnevio.online.extendlib.correspondence;

class InviteSucceedTask implements Runnable {

    final FriendInviteCallBack owner;

    InviteSucceedTask(FriendInviteCallBack owner){
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
