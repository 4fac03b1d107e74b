/*
 * Runnable posted by ForwardCallBack that forwards success to the owner's callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class ForwardSucceedNotifier implements Runnable {
    final ForwardCallBack owner;

    ForwardSucceedNotifier(ForwardCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
