package com.alnevio.correspondence.interfaces;

import com.alnevio.correspondence.client.type.ErrCode;

import ZXIN.UserInfo;

/** Answers a request for a list of users: recommended friends, or the info of one user. */
public interface OnGetRecommendFriendsListener {
    void onFailed(String errMsg, ErrCode errCode);

    void onSucceed(UserInfo[] users);
}
