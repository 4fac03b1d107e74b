/*
 * Pushes one server time value, fixed at construction, to each listener in
 * serverTimeChangeListeners, in iteration order. The thread the listeners run on depends on where
 * the task is executed.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.correspondence.interfaces.OnServerTimeChangeListener;

import java.util.Iterator;

class ServerTimeNotifyTask implements Runnable {

    final ConnectManager manager;

    final long serverTime;

    ServerTimeNotifyTask(ConnectManager manager,long serverTime){
        this.manager = manager;
        this.serverTime = serverTime;
    }

    public void run() {
        Iterator it = this.manager.serverTimeChangeListeners.iterator();

        while (it.hasNext()) {
            OnServerTimeChangeListener onServerTimeChangeListener =
                (OnServerTimeChangeListener) it.next();
            onServerTimeChangeListener.onServerTimeChange(this.serverTime);
        }
    }

}
