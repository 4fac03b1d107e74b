/*
 * Fires every OnGroupMoveListener registered for one groupID in the manager's
 * groupMoveCallBackMap, then drops that entry, so each registration is notified at most once.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnGroupMoveListener;

import java.util.ArrayList;

class GroupMoveListenerNotifier implements Runnable {
    final ConnectManager manager;
    final long groupID;

    GroupMoveListenerNotifier(ConnectManager manager, long groupID) {
        this.manager = manager;
        this.groupID = groupID;
    }

    public void run() {
        if (this.manager.groupMoveCallBackMap.containsKey(Long.valueOf(this.groupID))) {
            ArrayList<OnGroupMoveListener> listeners = this.manager.groupMoveCallBackMap.get(Long.valueOf(this.groupID));
            for (OnGroupMoveListener listener : listeners) {
                listener.onGroupMove();
            }
            // Once the key is removed, a later run for the same groupID finds nothing and does
            // nothing.
            this.manager.groupMoveCallBackMap.remove(Long.valueOf(this.groupID));
        }
    }
}
