/*
 * Stores the server's recommended users in the manager's recommendFriendsList, converting each
 * ZXIN UserInfo into the domain UserInfo. It relays success or failure to an optional callBack
 * through mainHandler, and logs both outcomes.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.UserInfo;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.online.utils.Logger;

class RecommendFriendsCallBack implements OnGetRecommendFriendsListener {
    final ConnectManager manager;
    final CallBack callBack;

    RecommendFriendsCallBack(ConnectManager connectManager, CallBack callBack) {
        this.manager = connectManager;
        this.callBack = callBack;
    }

    /**
     * If callBack or mainHandler is missing, the failure is only logged.
     */
    public void onFailed(String errMsg, ErrCode errCode) {
        Logger.print("推荐好友获取失败!" + errMsg);
        if (this.callBack != null && this.manager.mainHandler != null) {
            this.manager.mainHandler.post(new RecommendFriendsFailedNotifier(this, errMsg, errCode));
        }
    }

    public void onSucceed(UserInfo[] users) {
        // A null or empty result empties the list, and the caller hears of success all the same.
        this.manager.recommendFriendsList.clear();
        if (users != null) {
            // Each entry gets a new domain object filled by parseZxin, so the list keeps the
            // server's order.
            for (UserInfo user : users) {
                com.alnevio.online.domain.UserInfo info = new com.alnevio.online.domain.UserInfo();
                info.parseZxin(user);
                this.manager.recommendFriendsList.add(info);
            }
        }
        Logger.print("推荐好友获取成功!" + this.manager.recommendFriendsList.size());
        // The same null checks as in onFailed apply, and the list is filled either way.
        if (this.callBack != null && this.manager.mainHandler != null) {
            this.manager.mainHandler.post(new RecommendFriendsSucceedNotifier(this));
        }
    }
}
