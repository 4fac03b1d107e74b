/*
 * Sends one forum notification to each listener in the manager's forumNotifyListeners. Forum id,
 * content, type and time are all captured at construction. Every listener therefore sees the same
 * values, whenever the task runs and whatever changes in the meantime.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.ForumNotiType;

import com.alnevio.correspondence.interfaces.OnForumNotifyMsgListener;

import java.util.Iterator;

class ForumNotifyTask implements Runnable {

    final ConnectManager manager;

    final long forumId;

    final String content;

    final ForumNotiType notiType;

    final long notiTime;

    ForumNotifyTask(ConnectManager manager,long forumId,String content,ForumNotiType notiType,long notiTime){
        this.manager = manager;
        this.forumId = forumId;
        this.content = content;
        this.notiType = notiType;
        this.notiTime = notiTime;
    }

    public void run() {
        Iterator it = this.manager.forumNotifyListeners.iterator();

        while (it.hasNext()) {
            OnForumNotifyMsgListener onForumNotifyMsgListener =
                (OnForumNotifyMsgListener) it.next();
            onForumNotifyMsgListener.onForumNotifyMsg(this.forumId, this.content, this.notiType,
                this.notiTime);
        }
    }

}
