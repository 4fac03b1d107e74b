/*
 * Hands a stored failure text and error code to the callback wrapped by a ThreadedCallBack. The
 * call happens on whatever thread runs this task, such as the one behind mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class FailPostTask implements Runnable {

    final ThreadedCallBack owner;

    final String errMsg;

    final ErrCode errCode;

    FailPostTask(ThreadedCallBack owner,String errMsg,ErrCode errCode){
        this.owner = owner;
        this.errMsg = errMsg;
        this.errCode = errCode;
    }

    public void run() {
        this.owner.callBack.onFailed(this.errMsg, this.errCode);
    }
}
