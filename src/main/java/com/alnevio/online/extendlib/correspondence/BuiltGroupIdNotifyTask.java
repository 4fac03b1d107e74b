/*
 * Delivers one group id to every listener in the built manager's buildGroupListeners, in iteration
 * order. The id is fixed when the task is built, so each listener gets the same value. As a
 * Runnable, the thread the calls land on depends on who runs it.
 */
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
        Iterator it = this.manager.buildGroupListeners.iterator();

        while (it.hasNext()) {
            OnGetBuiltGroupIdListener listener = (OnGetBuiltGroupIdListener) it
                .next();
            listener.onCall(this.groupId);
        }
    }

}
