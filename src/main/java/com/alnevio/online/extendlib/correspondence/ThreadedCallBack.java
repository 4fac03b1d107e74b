/*
 * Wraps a CallBack so neither result runs on the thread that reports it. onFailed and onSucceed
 * each post a task to the manager's mainHandler. That task later calls the wrapped callback with
 * the same arguments.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class ThreadedCallBack implements CallBack {

    final ConnectManager manager;

    final CallBack callBack;

    ThreadedCallBack(ConnectManager manager,CallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new FailPostTask(this,errMsg,errCode));
    }

    public void onSucceed() {
        this.manager.mainHandler.post(new SucceedPostTask(this));
    }

}
