/*
 * Runnable posted to mainHandler that forwards a blacklist-add success to the caller's callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class AddBlacklistSucceedNotifier implements Runnable {
    final AddBlacklistCallBack owner;

    AddBlacklistSucceedNotifier(AddBlacklistCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
