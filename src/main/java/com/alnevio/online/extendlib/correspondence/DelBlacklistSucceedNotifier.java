/*
 * Runnable posted to mainHandler that forwards a blacklist-removal success to the caller's
 * callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class DelBlacklistSucceedNotifier implements Runnable {
    final DelBlacklistCallBack owner;

    DelBlacklistSucceedNotifier(DelBlacklistCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
