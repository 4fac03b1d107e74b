/*
 * The hall group query's answer; success receives the answer package's groupId field.
 */
package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

public interface OnGetGroupInfoFromGameListener {
    void onGetGrpFromGameFailed(String errMsg, ErrCode errCode);

    void onGetGrpFromGameSucceed(long grpId);
}
