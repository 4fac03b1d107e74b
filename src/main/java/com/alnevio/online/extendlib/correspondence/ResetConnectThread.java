/*
 * Resets the manager's chat manager off the calling thread, then sets the field to null whether or
 * not it was set.
 */
package com.alnevio.online.extendlib.correspondence;

class ResetConnectThread extends Thread {

    final ConnectManager manager;

    ResetConnectThread(ConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        if (this.manager.chatManager != null) {
            this.manager.chatManager.reset();
        }
        this.manager.chatManager = null;
    }
}
