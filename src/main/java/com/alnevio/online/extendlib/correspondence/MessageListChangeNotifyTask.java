/*
 * Signals every listener in chatListChangeListeners that the message list changed. Listeners get
 * only the signal, with no detail of what changed.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageListChangeListener;

import java.util.Iterator;

class MessageListChangeNotifyTask implements Runnable {

    final ConnectManager manager;

    MessageListChangeNotifyTask(ConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        Iterator it = this.manager.chatListChangeListeners.iterator();

        while (it.hasNext()) {
            ((OnMessageListChangeListener) it.next()).onChage();
        }
    }

}
