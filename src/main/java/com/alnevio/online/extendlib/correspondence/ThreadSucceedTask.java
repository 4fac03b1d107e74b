/*
 * Runnable posted by ThreadCallBackForwarder that calls the forwarder's callback onSucceed when it
 * runs.
 */
package com.alnevio.online.extendlib.correspondence;

class ThreadSucceedTask implements Runnable {

    final ThreadCallBackForwarder forwarder;

    ThreadSucceedTask(ThreadCallBackForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        forwarder.callBack.onSucceed();
    }
}
