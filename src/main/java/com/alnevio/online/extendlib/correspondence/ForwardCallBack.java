/*
 * Relays both outcomes of a request, unchanged, to the caller's callBack by posting a notifier to
 * the manager's mainHandler. It holds no other state and changes nothing locally.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class ForwardCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;

    ForwardCallBack(ConnectManager connectManager, CallBack callBack) {
        this.manager = connectManager;
        this.callBack = callBack;
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        this.manager.mainHandler.post(new ForwardFailedNotifier(this, errMsg, errCode));
    }

    public void onSucceed() {
        this.manager.mainHandler.post(new ForwardSucceedNotifier(this));
    }
}
