/*
 * Looks up an inner ID, then has the manager send a text message to targetId using the first
 * returned ID as the sender. Failures skip the manager and go straight to the optional callBack,
 * without passing through mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.interfaces.OnResultCallBack;

class BatchInnerIdCallBack implements OnGetBatchCTalkInnerIDListener {
    final BuiltConnectManager manager;
    final OnResultCallBack callBack;
    final String targetId;

    BatchInnerIdCallBack(BuiltConnectManager manager, String targetId, OnResultCallBack onResultCallBack) {
        this.manager = manager;
        this.targetId = targetId;
        this.callBack = onResultCallBack;
    }

    /**
     * The error code is dropped. Only the message, prefixed with the method name, reaches the
     * caller, and only if a callBack was given.
     */
    public void onGetBatchCTalkInnerFailed(String errmsg, ErrCode errCode) {
        if (this.callBack != null) {
            this.callBack.onFailed("onGetBatchCTalkInnerFailed " + errmsg);
        }
    }

    /**
     * Only the first element of senderIDs is used; the callBack, possibly null, is handed on for
     * the send.
     */
    public void onGetBatchCTalkInnerSucceed(long[] senderIDs) {
        this.manager.sendTextMessage(this.targetId, senderIDs[0], this.callBack);
    }
}
