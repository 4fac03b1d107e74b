/*
 * Reads the unread group count when the task runs, not when it was created, and gives that number
 * to every listener in unReadGroupChangeListeners.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;

import java.util.Iterator;

class UnReadGroupNotifyTask implements Runnable {

    final ConnectManager manager;

    UnReadGroupNotifyTask(ConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        // Read once before the loop, so all listeners get one value even if the count changes
        // during the loop.
        int unReadCount = this.manager.getUnReadGroup();
        Iterator it = this.manager.unReadGroupChangeListeners.iterator();

        while (it.hasNext()) {
            OnUnReadMessageNumChangeListener onUnReadMessageNumChangeListener =
                (OnUnReadMessageNumChangeListener) it.next();
            onUnReadMessageNumChangeListener.onUnReadMsgChage(unReadCount);
        }
    }
}
