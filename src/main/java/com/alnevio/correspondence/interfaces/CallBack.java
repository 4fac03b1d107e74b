/*
 * The result of a request whose success carries no data, such as a group op.
 */
package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

public interface CallBack {
    void onFailed(String errMsg, ErrCode errCode);

    void onSucceed();
}
