/*
 * Runnable that prepares and sends one message through chatManager. It assigns a message id if
 * needed, records the message in the manager's maps and, in non-built mode, in the database and
 * chat list. Large pictures other than GIFs are sent from a copy in the picture cache.
 * SendResultListener carries the outcome back to ConnectManager.onSendResult with this task's
 * message and callback.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.STMTYPE;

import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.utils.Utils;
import com.alnevio.online.config.AppPaths;
import com.alnevio.online.domain.Message;
import com.alnevio.online.session.UserSession;
import com.alnevio.online.type.MsgContentType;
import com.alnevio.online.utils.FileCopier;
import com.alnevio.online.utils.FileUtils;
import com.alnevio.online.utils.HashUtils;
import com.alnevio.online.utils.Logger;

import java.io.File;

class SendMessageTask implements Runnable {

    final CallBack callBack;
    final ConnectManager connManager;
    final int infoFlag;
    final Message message;

    SendMessageTask(ConnectManager manager, Message msg, CallBack callback, int flag) {
        connManager = manager;
        message = msg;
        callBack = callback;
        infoFlag = flag;
    }

    @Override
    public void run() {
        long toUserId = message.getToUserId();
        long msgId = message.getMsgId();
        // A message id of 0 or below gets a new one. In non-built mode the id is raised until it
        // is free in the database; for example, if 5000 exists and 5001 does not, 5001 is used.
        if (msgId <= 0) {
            msgId = Utils.createMsgID(toUserId);
            if (!connManager.isBuilt) {
                while (connManager.dbHelper.hasData(connManager.sdkUserId, msgId)) {
                    msgId++;
                }
            }
            message.setMsgId(msgId);
        }
        message.setBuilt(connManager.isBuilt);
        // Only non-built mode stores the message locally before sending.
        if (!connManager.isBuilt) {
            connManager.dbHelper.putData(connManager.sdkUserId, message);
        }
        String content = message.getContent();
        long groupId = message.getGroupId();
        boolean isGroup = groupId > 0;
        if (isGroup) {
            // In non-built mode the latest message is kept per group, except for the session's
            // current group; direct messages are always keyed by the receiver's id.
            if (!connManager.isBuilt && UserSession.getInstance().getCurrentGroupId() != groupId) {
                connManager.chatGroupMsgMap.put(groupId, message);
            }
        } else {
            connManager.chatMsgMap.put(toUserId, message);
        }

        if (!connManager.isBuilt) {
            connManager.updateChatList();
        }
        // large pictures other than GIFs are sent from a cached copy
        if (message.getMsgContentType() == MsgContentType.PIC && new File(content).length() > 307200 && !FileUtils.getExtension(content).toLowerCase().equals("gif")) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("_");
                sb.append(FileUtils.getFileName(content));
                sb.append("_");
                sb.append(connManager.sdkUserId);
                sb.append("_");
                sb.append(groupId);
                sb.append("_");
                sb.append(msgId);
                // Keys of 127 characters or more keep only their last 127; for example, a
                // 150-character key keeps characters 23 through 149.
                String key = sb.length() >= 127 ? sb.substring(sb.length() - 127, sb.length()) : sb.toString();
                // Non-word characters in the hash become underscores, and an existing copy is
                // reused, so resending the same message id copies nothing.
                String path = AppPaths.picCacheDir + HashUtils.hash(key).replaceAll("[\\W]", "_");
                if (!new File(path).exists()) {
                    FileCopier.copy(content, path);
                }
                content = path;
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }

        SendResultListener listener = new SendResultListener(this);
        // GIFs are sent as magic faces using reserved and title, not the content path.
        if (message.getMsgContentType() == MsgContentType.GIF) {
            if (isGroup) {
                connManager.chatManager.sendGroupMagicFace(msgId, groupId, infoFlag, message.getReserved(), message.getTitle(), listener);
            } else {
                connManager.chatManager.sendMagicFace(msgId, toUserId, message.getReserved(), message.getTitle(), listener);
            }
        } else {
            switch (message.getMsgContentType()) {
                case TEXT:
                    connManager.chatManager.sendMsg(msgId, toUserId, message.getReservedIdInfo(), groupId, content, infoFlag, listener);
                    return;
                default:
                    // Content types other than PIC and VOICE are sent as STREAMZIPH.
                    STMTYPE type = STMTYPE.STREAMZIPH;
                    switch (message.getMsgContentType()) {
                        case PIC:
                            type = STMTYPE.STREAMPIC;
                            break;
                        case VOICE:
                            type = STMTYPE.STREAMPTT;
                            break;
                    }
                    connManager.chatManager.sendFileMsg(msgId, toUserId, message.getReservedIdInfo(), groupId, content, message.getReserved(), type, infoFlag, listener);
                    return;
            }
        }
    }
}
