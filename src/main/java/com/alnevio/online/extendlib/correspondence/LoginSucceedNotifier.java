/*
 * Tells each waiting OnLoginListener that login succeeded, passing the SCLogin reply and the
 * manager's loginServerTime.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.SCLogin;

import com.alnevio.correspondence.interfaces.OnLoginListener;

import java.util.Iterator;

class LoginSucceedNotifier implements Runnable {
    final ConnectManager manager;
    final SCLogin scLogin;

    LoginSucceedNotifier(ConnectManager manager, SCLogin scLogin) {
        this.manager = manager;
        this.scLogin = scLogin;
    }

    public void run() {
        Iterator it = this.manager.loginListeners.iterator();
        while (it.hasNext()) {
            ((OnLoginListener) it.next()).onLoginSucceed(this.scLogin, this.manager.loginServerTime);
        }
        // Clearing after the loop makes each listener one-shot, so a later login reaches only
        // listeners added since.
        this.manager.loginListeners.clear();
    }
}
