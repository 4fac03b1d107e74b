/*
 * Passes the manager's systemMessage to every registered OnMessageCallBack. The list is not
 * cleared, so callbacks stay registered for later runs.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageCallBack;

import java.util.Iterator;

class MessageCallBackNotifier implements Runnable {
    final ConnectManager manager;

    MessageCallBackNotifier(ConnectManager manager) {
        this.manager = manager;
    }

    /**
     * systemMessage is read when the task runs, not when it is created.
     */
    public void run() {
        Iterator it = this.manager.messageCallBacks.iterator();
        while (it.hasNext()) {
            ((OnMessageCallBack) it.next()).onCallBack(this.manager.systemMessage);
        }
    }
}
