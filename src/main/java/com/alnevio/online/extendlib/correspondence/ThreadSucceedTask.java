package com.alnevio.online.extendlib.correspondence;

/**
 * Runs on mainHandler; callBack is non-null because the forwarder checks it before posting.
 */
class ThreadSucceedTask implements Runnable {

    final ThreadCallBackForwarder forwarder;

    ThreadSucceedTask(ThreadCallBackForwarder Bridge) {
        forwarder = Bridge;
    }

    @Override
    public void run() {
        forwarder.callBack.onSucceed();
    }
}
