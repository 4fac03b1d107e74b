/*
 * Runnable that forwards a relation query success to the owner's non-null callBack.
 */
package com.alnevio.online.extendlib.correspondence;

class RelationFriendsSucceedNotifier implements Runnable {
    final RelationFriendsQueryCallBack owner;

    RelationFriendsSucceedNotifier(RelationFriendsQueryCallBack owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.callBack.onSucceed();
    }
}
