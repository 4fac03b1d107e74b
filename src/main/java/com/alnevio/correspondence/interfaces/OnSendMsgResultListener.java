package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

public interface OnSendMsgResultListener {
    void onFailed(String errMsg, ErrCode errCode);

    /** timestamp: the time the message was taken */
    void onSucceed(long timestamp);
}
