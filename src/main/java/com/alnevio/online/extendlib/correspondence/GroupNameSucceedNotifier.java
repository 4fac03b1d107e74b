/*
 * Runnable that forwards a rename success to the owner's non-null callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class GroupNameSucceedNotifier implements Runnable {
    final GroupNameCallBack owner;

    GroupNameSucceedNotifier(GroupNameCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
