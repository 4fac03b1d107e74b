/*
 * Runs the no-argument onCallBack of one given callback, deferring that single call to whichever
 * thread executes this Runnable.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageCallBack;

class MessageCallBackTask implements Runnable{

    final ConnectManager manager;

    final OnMessageCallBack callBack;

    MessageCallBackTask(ConnectManager manager,OnMessageCallBack callBack){
        this.manager = manager;
        this.callBack = callBack;
    }

    public void run() {
        this.callBack.onCallBack();
    }
}
