/*
 * Like CallBackForwarder, wraps a CallBack so its results are posted to
 * ConnectManager.mainHandler, here through ThreadFailedTask and ThreadSucceedTask. A null callback
 * means nothing is posted.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class ThreadCallBackForwarder implements CallBack {

    final CallBack callBack;
    final ConnectManager connManager;

    ThreadCallBackForwarder(ConnectManager manager, CallBack callBack) {
        connManager = manager;
        this.callBack = callBack;
    }

    @Override
    public void onFailed(String errorMessage, ErrCode errCode) {
        if (callBack != null) {
            connManager.mainHandler.post(new ThreadFailedTask(this, errorMessage, errCode));
        }
    }

    @Override
    public void onSucceed() {
        if (callBack != null) {
            connManager.mainHandler.post(new ThreadSucceedTask(this));
        }
    }
}
