/*
 * Reports a stored outcome to a CallBack when run. Success calls onSucceed and ignores the error
 * code.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class CallBackResultTask implements Runnable{

    final ConnectManager manager;

    final boolean success;

    final CallBack callBack;

    final ErrCode errCode;

    CallBackResultTask(ConnectManager manager,boolean success,CallBack callBack,ErrCode errCode){
        this.manager = manager;
        this.success = success;
        this.callBack = callBack;
        this.errCode = errCode;

    }

    public void run() {
        if (this.success) {
            this.callBack.onSucceed();
        } else {
            // The message passed here is always empty, so only errCode tells the callee why it
            // failed.
            this.callBack.onFailed("", errCode);
        }
    }
}
