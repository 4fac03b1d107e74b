/*
 * Runnable that calls onChage on every listener in groupListChangeCallBacks, in list order, on
 * whichever thread runs it.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageListChangeListener;

import java.util.ArrayList;

class ListChangedNotifier implements Runnable {

    final ConnectManager connManager;

    ListChangedNotifier(ConnectManager manager) {
        connManager = manager;
    }

    @Override
    public void run() {
        for (OnMessageListChangeListener listener : (ArrayList<OnMessageListChangeListener>) connManager.groupListChangeCallBacks) {
            listener.onChage();
        }
    }
}
