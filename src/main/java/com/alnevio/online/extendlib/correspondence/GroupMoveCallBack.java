/*
 * Handles the reply to a group move for groupID and relays the result to an optional callBack
 * through mainHandler.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;

class GroupMoveCallBack implements CallBack {
    final ConnectManager manager;
    final CallBack callBack;
    final long groupID;

    GroupMoveCallBack(ConnectManager manager, CallBack callBack, long groupID) {
        this.manager = manager;
        this.callBack = callBack;
        this.groupID = groupID;
    }

    /**
     * With no callBack, the failure is dropped without any other effect.
     */
    public void onFailed(String errMsg, ErrCode errCode) {
        if (this.callBack != null) {
            this.manager.mainHandler.post(new GroupMoveFailedNotifier(this, errMsg, errCode));
        }
    }

    /**
     * manager.onGroupMove runs whether or not a callBack was supplied, and only after the success
     * notifier has been queued.
     */
    public void onSucceed() {
        if (this.callBack != null) {
            this.manager.mainHandler.post(new GroupMoveSucceedNotifier(this));
        }
        this.manager.onGroupMove(this.groupID);
    }
}
