/*
 * Passes an unread count, fixed at construction, to each listener in unReadNumChangeListeners. If
 * the count changed after the task was built, listeners still get the older value.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;

import java.util.Iterator;

class UnReadNumNotifyTask implements Runnable {

    final ConnectManager manager;

    final int unReadCount;

    UnReadNumNotifyTask(ConnectManager manager,int unReadCount){
        this.manager = manager;
        this.unReadCount = unReadCount;
    }

    public void run() {
        Iterator it = this.manager.unReadNumChangeListeners.iterator();

        while (it.hasNext()) {
            OnUnReadMessageNumChangeListener onUnReadMessageNumChangeListener =
                (OnUnReadMessageNumChangeListener) it.next();
            onUnReadMessageNumChangeListener.onUnReadMsgChage(this.unReadCount);
        }
    }

}
