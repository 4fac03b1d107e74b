package com.alnevio.online.extendlib.correspondence;

class SucceedNotifyTask implements Runnable {

    final AgreeFriendCallBack owner;

    SucceedNotifyTask(AgreeFriendCallBack owner){
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
