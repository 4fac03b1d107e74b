/*
 * Tells each listener in userInfoChangeListeners that the user with the captured id changed. Only
 * the id is sent, not the changed data.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.interfaces.OnUserInfoChangeListener;

import java.util.Iterator;

class UserInfoChangeNotifyTask implements Runnable {

    final ConnectManager manager;

    final long userId;

    UserInfoChangeNotifyTask(ConnectManager manager,long userId){
        this.manager = manager;
        this.userId = userId;
    }

    public void run() {
        Iterator it = this.manager.userInfoChangeListeners.iterator();

        while (it.hasNext()) {
            OnUserInfoChangeListener onUserInfoChangeListener =
                (OnUserInfoChangeListener) it.next();
            onUserInfoChangeListener.onUserInfoChange(this.userId);
        }
    }

}
