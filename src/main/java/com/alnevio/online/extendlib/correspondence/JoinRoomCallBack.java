/*
 * Receives the user info for a member who joined a group and records a join hint message in that
 * group. If the group was exited after minTime, the hint is skipped and onGroupMove is called for
 * the group.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.UserInfoListener;

class JoinRoomCallBack implements UserInfoListener {

    final ConnectManager connManager;
    final long groupId;
    final long minTime;
    final long senderId;
    final long msgId;
    final long sdkUserId;

    JoinRoomCallBack(ConnectManager manager, long grpId, long timestamp, long userId, long hintMsgId, long id) {
        connManager = manager;
        groupId = grpId;
        minTime = timestamp;
        senderId = userId;
        msgId = hintMsgId;
        sdkUserId = id;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUserInfo(UserInfo userInfo) {
        Long exitTime = connManager.groupExitTimes.get(groupId);
        // A missing exit time counts as not moved. The hint is saved only when the exit time is
        // not after minTime.
        if (exitTime == null ? false : exitTime.longValue() > minTime) {
            connManager.onGroupMove(groupId);
        } else {
            // The hint text quotes the user's nickname.
            Message msgEntity = connManager.createHintMessage(senderId, groupId, msgId, "\"" + userInfo.getNickName() + "\" 加入房间");
            connManager.saveGroupMessage(groupId, msgEntity);
        }
    }

    @Override
    public void onNoUserInfo() {
        // Without user info, a UserInfo holding only sdkUserId is used, so the hint is still
        // recorded.
        UserInfo userInfo = new UserInfo();
        userInfo.setSdkUserId(sdkUserId);
        onUserInfo(userInfo);
    }
}
