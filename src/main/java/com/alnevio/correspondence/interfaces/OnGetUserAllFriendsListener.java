/*
 * The relation query's answer; success receives the package body cast to SCRelationListQuery.
 */
package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

import ZXIN.SCRelationListQuery;

public interface OnGetUserAllFriendsListener {
    void onFailed(String errMsg, ErrCode errCode);

    void onSucceed(SCRelationListQuery relations);
}
