/*
 * Runnable posted by ThreadCallBackForwarder that passes the stored error message and code to the
 * forwarder's callback when it runs.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;

class ThreadFailedTask implements Runnable {

    final ThreadCallBackForwarder forwarder;
    final ErrCode errCode;
    final String errorMessage;

    ThreadFailedTask(ThreadCallBackForwarder forwarder, String errorMessage, ErrCode errCode) {
        this.forwarder = forwarder;
        this.errorMessage = errorMessage;
        this.errCode = errCode;
    }

    @Override
    public void run() {
        forwarder.callBack.onFailed(errorMessage, errCode);
    }
}
