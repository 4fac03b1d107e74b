/*
 * Handles the reply to a group-info request for the built manager. Success stores the id as
 * curGroupId and then notifies group-id listeners with it. Failure asks again, passing this same
 * listener, but only while retryCount is below 5, no connect is in progress and a chat manager
 * exists. This class only reads retryCount.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;

class GameGroupInfoListener implements OnGetGroupInfoFromGameListener {

    final BuiltConnectManager manager;

    GameGroupInfoListener(BuiltConnectManager manager){
        this.manager = manager;
    }

    public void onGetGrpFromGameFailed(String msg, ErrCode errCode) {
        if (this.manager.retryCount < 5 && !this.manager.isConnecting && this.manager.chatManager != null) {
            this.manager.requestGroupInfo(this);
        }
    }

    public void onGetGrpFromGameSucceed(long grpId) {
        this.manager.curGroupId = grpId;
        this.manager.notificationGetBuiltGroupId(this.manager.curGroupId);
    }

}
