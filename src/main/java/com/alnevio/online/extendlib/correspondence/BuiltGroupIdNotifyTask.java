package com.alnevio.online.extendlib.correspondence;

import com.alnevio.interfaces.OnGetBuiltGroupIdListener;

import java.util.Iterator;

class BuiltGroupIdNotifyTask implements Runnable {

    final BuiltConnectManager manager;

    final long groupId;

    BuiltGroupIdNotifyTask(BuiltConnectManager manager,long groupId){
        this.manager = manager;
        this.groupId = groupId;
    }

    public void run() {
        Iterator itrBuildGroup = this.manager.buildGroupListeners.iterator();

        while (itrBuildGroup.hasNext()) {
            OnGetBuiltGroupIdListener localOnGetBuildGrpLis = (OnGetBuiltGroupIdListener) itrBuildGroup
                .next();
            localOnGetBuildGrpLis.onCall(this.groupId);
        }
    }

}
