/*
 * Tells each listener in curGroupIdChangeListeners about a group id captured at construction. A
 * later change to the manager's current group does not alter what this task reports.
 */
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
        Iterator it = this.manager.curGroupIdChangeListeners.iterator();

        while (it.hasNext()) {
            OnCurGroupIdChangeListener onCurGroupIdChangeListener =
                (OnCurGroupIdChangeListener) it.next();
            onCurGroupIdChangeListener.onCurGroupIdChange(this.groupId);
        }
    }
}
