/*
 * Calls onSucceed on the callback wrapped by a ThreadedCallBack, from whichever thread runs the
 * task.
 */
package com.alnevio.online.extendlib.correspondence;

class SucceedPostTask implements Runnable {

    final ThreadedCallBack owner;

    SucceedPostTask(ThreadedCallBack owner){
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
