/*
 * Resets the built manager's chat manager on its own thread, then sets the field to null whether
 * or not it was already set.
 */
package com.alnevio.online.extendlib.correspondence;

class BuiltResetThread extends Thread {

    final BuiltConnectManager manager;

    BuiltResetThread(BuiltConnectManager manager){
        this.manager = manager;
    }

    public void run() {
        if (this.manager.chatManager != null) {
            this.manager.chatManager.reset();
        }
        this.manager.chatManager = null;
    }

}
