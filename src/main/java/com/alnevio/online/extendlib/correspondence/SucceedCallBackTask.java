/*
 * Runnable posted by CallBackForwarder that calls the forwarder's callback onSucceed on the thread
 * that runs it.
 */
package com.alnevio.online.extendlib.correspondence;

class SucceedCallBackTask implements Runnable {

    final CallBackForwarder forwarder;

    SucceedCallBackTask(CallBackForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void run() {
        forwarder.callBack.onSucceed();
    }
}
