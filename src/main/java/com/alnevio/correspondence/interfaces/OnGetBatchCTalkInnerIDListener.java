/*
 * The batch inner id answer; MessageCallBackManager passes the answer body here as a long[].
 */
package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

public interface OnGetBatchCTalkInnerIDListener {
    void onGetBatchCTalkInnerFailed(String errMsg, ErrCode errCode);

    void onGetBatchCTalkInnerSucceed(long[] innerIds);
}
