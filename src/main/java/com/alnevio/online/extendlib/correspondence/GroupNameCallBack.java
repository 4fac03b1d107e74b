/*
 * Applies a confirmed group rename to the cached GroupInfo and tells an optional callBack through
 * mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.GroupInfo;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class GroupNameCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;
    final String groupName;
    final long groupSid;

    GroupNameCallBack(ConnectManager manager, long groupSid, String groupName, CallBack callBack) {
        this.manager = manager;
        this.groupSid = groupSid;
        this.groupName = groupName;
        this.callBack = callBack;
    }

    /**
     * Without a callBack, the failure is dropped.
     */
    public void onFailed(String errMsg, ErrCode errCode) {
        if (this.callBack != null) {
            this.manager.mainHandler.post(new GroupNameFailedNotifier(this, errMsg, errCode));
        }
    }

    /**
     * The cache is updated on the reply's own thread before the notifier is posted. A groupSid
     * missing from groupInfoMap is skipped without error, and the caller still hears of success.
     */
    public void onSucceed() {
        GroupInfo group = this.manager.groupInfoMap.get(Long.valueOf(this.groupSid));
        if (group != null) {
            group.grpName = this.groupName;
        }
        if (this.callBack != null) {
            this.manager.mainHandler.post(new GroupNameSucceedNotifier(this));
        }
    }
}
