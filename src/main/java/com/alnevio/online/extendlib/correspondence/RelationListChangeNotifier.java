/*
 * Delivers one relation change to every listener in the manager's friendListChangeListeners: its
 * level, whether the uid was added or removed, and the uid. Listeners stay registered afterwards.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnRelationListChangeListener;

import java.util.Iterator;

class RelationListChangeNotifier implements Runnable {
    final boolean add;
    final int relationLevel;
    final ConnectManager manager;
    final long uid;

    RelationListChangeNotifier(ConnectManager manager, int relationLevel, boolean add, long uid) {
        this.manager = manager;
        this.relationLevel = relationLevel;
        this.add = add;
        this.uid = uid;
    }

    /**
     * The listener list is read when the task runs, so listeners registered after the task was
     * posted still receive it.
     */
    public void run() {
        Iterator it = this.manager.friendListChangeListeners.iterator();
        while (it.hasNext()) {
            ((OnRelationListChangeListener) it.next()).onRelationListChange(this.relationLevel, this.add, this.uid);
        }
    }
}
