/*
 * Calls one given OnMessageCallBack with no arguments. Unlike MessageCallBackNotifier it passes no
 * systemMessage, and run does not use the stored manager.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnMessageCallBack;

class SingleMessageCallBackNotifier implements Runnable {
    final OnMessageCallBack onMessageCallBack;
    final ConnectManager manager;

    SingleMessageCallBackNotifier(ConnectManager connectManager, OnMessageCallBack onMessageCallBack) {
        this.manager = connectManager;
        this.onMessageCallBack = onMessageCallBack;
    }

    public void run() {
        this.onMessageCallBack.onCallBack();
    }
}
