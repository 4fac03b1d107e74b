/*
 * Runnable that forwards a recommendation success to the owner's non-null callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class RecommendFriendsSucceedNotifier implements Runnable {
    final RecommendFriendsCallBack owner;

    RecommendFriendsSucceedNotifier(RecommendFriendsCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
