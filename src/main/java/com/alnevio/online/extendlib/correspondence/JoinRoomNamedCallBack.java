/*
 * Receives the user info for a member and records a hint message whose text includes roomSuffix.
 * If the group's recorded exit time is later than minTime, onGroupMove is called and no hint is
 * saved. Without user info, a UserInfo holding only sdkUserId is used, so a hint is still
 * produced.
 */
package com.alnevio.online.extendlib.correspondence;

import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.utils.UserInfoListener;

class JoinRoomNamedCallBack implements UserInfoListener {

    final ConnectManager connManager;
    final long groupId;
    final long minTime;
    final long senderId;
    final long msgId;
    final String roomSuffix;
    final long sdkUserId;

    JoinRoomNamedCallBack(ConnectManager manager, long grpId, long timestamp, String suffix, long userId, long hintMsgId, long id) {
        connManager = manager;
        groupId = grpId;
        minTime = timestamp;
        roomSuffix = suffix;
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
        // A null exit time means the group was never exited, so the hint is saved.
        if (exitTime == null ? false : exitTime.longValue() > minTime) {
            connManager.onGroupMove(groupId);
        } else {
            // The text is the quoted nickname, then roomSuffix, then a fixed ending.
            Message msgEntity = connManager.createHintMessage(senderId, groupId, msgId, "\"" + userInfo.getNickName() + "\"" + roomSuffix + "房间");
            connManager.saveGroupMessage(groupId, msgEntity);
        }
    }

    @Override
    public void onNoUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setSdkUserId(sdkUserId);
        onUserInfo(userInfo);
    }
}
