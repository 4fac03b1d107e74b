package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnCurGroupIdChangeListener;

import java.util.Iterator;

class GroupIdChangeNotifyTask implements Runnable {

    final ConnectManager manager;

    final long groupId;

    GroupIdChangeNotifyTask(ConnectManager manager,long grpId){
        this.manager = manager;
        this.groupId = grpId;
    }

    public void run() {
        Iterator localIterator = this.manager.curGroupIdChangeListeners.iterator();

        while (localIterator.hasNext()) {
            OnCurGroupIdChangeListener onCurGroupIdChangeListener =
                (OnCurGroupIdChangeListener) localIterator.next();
            onCurGroupIdChangeListener.onCurGroupIdChange(this.groupId);
        }
    }
}
