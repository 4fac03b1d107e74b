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
        Iterator localIterator = this.manager.userInfoChangeListeners.iterator();

        while (localIterator.hasNext()) {
            OnUserInfoChangeListener onUserInfoChangeListener =
                (OnUserInfoChangeListener) localIterator.next();
            onUserInfoChangeListener.onUserInfoChange(this.userId);
        }
    }

}
