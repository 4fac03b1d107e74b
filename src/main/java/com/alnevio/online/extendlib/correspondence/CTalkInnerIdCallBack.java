package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;

/**
 * Caches the inner id of a player under its key, then passes the answer on.
 */
class CTalkInnerIdCallBack implements OnGetBatchCTalkInnerIDListener {
    final BuiltConnectManager manager;
    final OnGetBatchCTalkInnerIDListener listener;
    final String playerName;
    final String key;

    CTalkInnerIdCallBack(BuiltConnectManager manager, OnGetBatchCTalkInnerIDListener listener, String playerName, String key) {
        this.manager = manager;
        this.listener = listener;
        this.playerName = playerName;
        this.key = key;
    }

    public void onGetBatchCTalkInnerFailed(String errMsg, ErrCode errCode) {
        this.listener.onGetBatchCTalkInnerFailed(errMsg, errCode);
    }

    public void onGetBatchCTalkInnerSucceed(long[] innerIds) {
        this.manager.ctalkIdCache.put(this.key, Long.valueOf(innerIds[0]));
        this.listener.onGetBatchCTalkInnerSucceed(innerIds);
    }
}
