package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;

import java.util.Iterator;

class UnReadGroupNotifyTask implements Runnable {

    final ConnectManager manager;

    UnReadGroupNotifyTask(ConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        int unReadCount = this.manager.getUnReadGroup();
        Iterator localIterator = this.manager.unReadGroupChangeListeners.iterator();

        while (localIterator.hasNext()) {
            OnUnReadMessageNumChangeListener onUnReadMessageNumChangeListener =
                (OnUnReadMessageNumChangeListener) localIterator.next();
            onUnReadMessageNumChangeListener.onUnReadMsgChage(unReadCount);
        }
    }
}
