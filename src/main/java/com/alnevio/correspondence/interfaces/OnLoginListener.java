package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

import ZXIN.SCLogin;

public interface OnLoginListener {
    void onLoginSucceed(SCLogin login, long serverTime);

    /** Only the chat manager's own login hears of a failure. */
    default void onLoginFailed(String errMsg, ErrCode errCode) {
    }
}
