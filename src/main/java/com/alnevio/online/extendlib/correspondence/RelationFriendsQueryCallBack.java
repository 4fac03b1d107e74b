/*
 * Takes the full relation-list reply and rebuilds the manager's four lists from it: interFriends,
 * idols, fans and blackList each fill the matching list through fillIdList. The raw reply is then
 * saved to a private file, and at most one stored invite message is brought in line with the new
 * lists. A level 0 relation change is then posted, and an optional callBack is told of success
 * through mainHandler. Failures are only logged unless both callBack and mainHandler exist.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.SCRelationListQuery;

import android.content.Context;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.FriendInvite;
import com.alnevio.online.utils.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

class RelationFriendsQueryCallBack implements OnGetUserAllFriendsListener {
    final ConnectManager manager;
    final CallBack callBack;

    RelationFriendsQueryCallBack(ConnectManager manager, CallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    public void onFailed(String errMsg, ErrCode errCode) {
        Logger.log("关系链好友查询失败" + errMsg);
        if (this.callBack != null && this.manager.mainHandler != null) {
            this.manager.mainHandler.post(new RelationFriendsFailedNotifier(this, errMsg, errCode));
        }
    }

    public void onSucceed(SCRelationListQuery scQueryRelationListResp) {
        Logger.log("关系链好友查询成功");
        // All four lists must be filled before the invite scan below, which reads friendsList,
        // fansList and idolsList.
        this.manager.fillIdList(scQueryRelationListResp.interFriends, this.manager.friendsList, true);
        this.manager.fillIdList(scQueryRelationListResp.idols, this.manager.idolsList, true);
        this.manager.fillIdList(scQueryRelationListResp.fans, this.manager.fansList, true);
        this.manager.fillIdList(scQueryRelationListResp.blackList, this.manager.blackList, true);
        // A failed write is only printed. It does not stop the invite scan or the success notice.
        FileOutputStream fos = null;
        try {
            // The whole response is serialized to a per-user file named with sdkUserId. MODE_PRIVATE
            // overwrites any earlier copy.
            byte[] buffer = DataUtils.objectToByteArray(scQueryRelationListResp);
            fos = this.manager.context.openFileOutput("relation_config_" + this.manager.sdkUserId, Context.MODE_PRIVATE);
            fos.write(buffer, 0, buffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the first invite message found is brought in line with the relation lists
        Iterator it = this.manager.friendsList.iterator();
        // notifyMessage tells the later passes whether an invite was already found. It is set even
        // when the invite needed no change.
        Message notifyMessage = null;
        while (it.hasNext()) {
            Long uid = (Long) it.next();
            Message message = this.manager.findInviteMessage(uid);
            if (message != null) {
                Logger.log("关系链好友查询成功" + message.toString());
                // For a friend, the invite is set to the agreed type. If the stored type already
                // matches, nothing is written and the scan still ends here.
                int messageInviteType = FriendInvite.FRIEND_INVITE_AGREED.getType();
                if (messageInviteType != message.getReservedInt()) {
                    Logger.log("关系链好友查询成功1");
                    message.setReservedInt(messageInviteType);
                    this.manager.dbHelper.putData(this.manager.sdkUserId, message);
                    // After saving, inviteUnRead is read again from the database rather than
                    // adjusted by one, so it matches the stored count.
                    this.manager.inviteUnRead = this.manager.dbHelper.getUnReadInviteMessageNum(this.manager.sdkUserId);
                    this.manager.notifyInviteChanged();
                    notifyMessage = message;
                    break;
                }
                notifyMessage = message;
                break;
            }
        }
        // The fans pass runs only if no friend had an invite message. Here the expected type is
        // FRIEND_INVITE rather than agreed.
        if (notifyMessage == null) {
            Iterator it2 = this.manager.fansList.iterator();
            while (it2.hasNext()) {
                Long uid = (Long) it2.next();
                Message message = this.manager.findInviteMessage(uid);
                if (message != null) {
                    Logger.log("关系链好友查询成功" + message.toString());
                    int messageInviteType = FriendInvite.FRIEND_INVITE.getType();
                    if (messageInviteType != message.getReservedInt()) {
                        Logger.log("关系链好友查询成功1");
                        message.setReservedInt(messageInviteType);
                        this.manager.dbHelper.putData(this.manager.sdkUserId, message);
                        this.manager.inviteUnRead = this.manager.dbHelper.getUnReadInviteMessageNum(this.manager.sdkUserId);
                        this.manager.notifyInviteChanged();
                        notifyMessage = message;
                        break;
                    }
                    notifyMessage = message;
                    break;
                }
            }
            // The idols pass runs only if neither earlier pass found a message, and like the
            // friends pass it expects the agreed type. notifyMessage is not set here because
            // nothing reads it afterwards.
            if (notifyMessage == null) {
                Iterator it3 = this.manager.idolsList.iterator();
                while (it3.hasNext()) {
                    Long uid = (Long) it3.next();
                    Message message = this.manager.findInviteMessage(uid);
                    if (message != null) {
                        Logger.log("关系链好友查询成功" + message.toString());
                        int messageInviteType = FriendInvite.FRIEND_INVITE_AGREED.getType();
                        if (messageInviteType != message.getReservedInt()) {
                            Logger.log("关系链好友查询成功1");
                            message.setReservedInt(messageInviteType);
                            this.manager.dbHelper.putData(this.manager.sdkUserId, message);
                            this.manager.inviteUnRead = this.manager.dbHelper.getUnReadInviteMessageNum(this.manager.sdkUserId);
                            this.manager.notifyInviteChanged();
                            break;
                        }
                        break;
                    }
                }
            }
        }
        // Level 0 with uid 0 is posted every time a reply succeeds, unlike the per-uid events with
        // levels 1 to 4 posted by the other callbacks.
        this.manager.postRelationChange(0, true, 0);
        if (this.callBack != null && this.manager.mainHandler != null) {
            this.manager.mainHandler.post(new RelationFriendsSucceedNotifier(this));
        }
    }
}
