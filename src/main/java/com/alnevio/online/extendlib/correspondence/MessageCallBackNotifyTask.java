/*
 * Calls the no-argument onCallBack of each callback in the manager's messageCallBacks. No message
 * or detail is passed along.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageCallBack;

import java.util.Iterator;

class MessageCallBackNotifyTask implements Runnable{

    final ConnectManager manager;

    MessageCallBackNotifyTask(ConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        Iterator it = this.manager.messageCallBacks.iterator();

        while (it.hasNext()) {
            ((OnMessageCallBack) it.next()).onCallBack();
        }
    }
}
