/*
 * The send result given to the game: error text, or message id and time.
 */
package com.alnevio.interfaces;

public interface OnResultCallBack {
    void onFailed(String errMsg);

    void onSucceed(long msgId, long time);
}
