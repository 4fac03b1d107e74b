/*
 * Receives a forum notice: forum id, text, reply or praise type, and time.
 */
package com.alnevio.correspondence.interfaces;

import ZXIN.ForumNotiType;

public interface OnForumNotifyMsgListener {
    void onForumNotifyMsg(long forumId, String content, ForumNotiType notiType, long notiTime);
}
