/*
 * Runs the chat connection in built mode, tracking a hall group (curGroupId), a team group, a
 * voice-chat group and the game area, server and role id used for lookups and sends. On login it
 * rejoins the team and hall groups, or asks the game for hall group info when no hall id is known
 * yet. Incoming traffic from the hall, team or direct chats is posted to mainHandler for the
 * registered listeners, while any other group is left once the hall id is known. Outgoing hall,
 * team and by-name messages are built locally, stamped with the role id and handed to the base
 * class's send path.
 */
package com.alnevio.online.extendlib.correspondence;

import ZXIN.GetInnerIDsInfo;
import ZXIN.SCLogin;

import android.content.Context;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.client.type.MsgInfoFlag;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;
import com.alnevio.interfaces.OnGetBuiltGroupIdListener;
import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.interfaces.OnReLoginListener;
import com.alnevio.interfaces.OnResultCallBack;
import com.alnevio.interfaces.OnStartVoiceChatListener;
import com.alnevio.interfaces.OnVoiceCallBackListener;
import com.alnevio.online.domain.Message;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.session.UserSession;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.type.MsgContentType;
import com.alnevio.online.utils.Logger;
import com.alnevio.online.utils.MediaRecorderUtil;
import com.alnevio.online.utils.MsgIdParser;
import com.alnevio.online.utils.SpeechUtils;
import com.alnevio.online.utils.VoiceChatHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BuiltConnectManager extends ConnectManager {

    /**
     * OnGetBuiltGroupIdListener instances; registration skips duplicates, so each listener appears
     * at most once.
     */
    ArrayList buildGroupListeners;
    OnMessageCallBack groupMessageCallBack;

    MediaRecorderUtil mediaRecorder;
    /**
     * OnMessageListener instances read by MessageDispatcher on the main thread; duplicates are
     * skipped on registration.
     */
    ArrayList messageListeners;
    /**
     * Team group id; 0 or below means no team group, and a positive id is rejoined after each
     * login.
     */
    long teamGroupId;
    /**
     * Maps "account|server|area|playerName" to a Long inner id; a key present with a null value is
     * dropped and reported as a failure on its next lookup.
     */
    HashMap ctalkIdCache;
    /**
     * Area, server and role default to empty strings, so lookups and sends made before the setters
     * run use "".
     */
    private String gameAreaNo;
    private String gameServerNo;
    private String roleId;

    /**
     * Counts requestGroupInfo calls since onLoginSucceed last reset it to 0.
     */
    int retryCount;

    /**
     * At most one SpeechUtils is kept; every getter destroys the previous one before creating
     * another, whatever group it was bound to.
     */
    private SpeechUtils speechUtils;
    /**
     * Voice-chat group id; messages from it are never dispatched as text, and stopVoiceChat sets
     * it back to 0.
     */
    long voiceGroupId;
    /**
     * Kept here so the listener can be applied to the voice helper as well as to a helper already
     * running.
     */
    OnVoiceCallBackListener voiceCallBackListener;

    VoiceChatHelper voiceChatHelper;

    /**
     * Builds an outgoing text chat message from this user, marked as own, read and single-read,
     * status 0 and timed now; pass groupId 0 for a direct message or toUserId 0 for a group
     * message. No message id is set here.
     */
    private Message buildMessage(String content, long groupId, long toUserId) {
        Message message = new Message();
        message.setUserId(this.sdkUserId);
        message.setMessageType(MessageType.CHAT);
        message.setMsgContentType(MsgContentType.TEXT);
        message.setGroupId(groupId);
        message.setFromUserId(this.sdkUserId);
        message.setToUserId(toUserId);
        message.setOneSelf(true);
        message.setContent(content);
        message.setRead(true);
        message.setPlaying(false);
        message.setTime(System.currentTimeMillis());
        message.setStatus(0);
        message.setSingleRead(true);
        return message;
    }

    public BuiltConnectManager(long sdkUserId, Context context) {
        super(sdkUserId, context);
        this.gameAreaNo = "";
        this.gameServerNo = "";
        this.roleId = "";
        this.buildGroupListeners = new ArrayList();
        this.messageListeners = new ArrayList();
        this.ctalkIdCache = new HashMap();
        this.groupMessageCallBack = new VoiceMessageCallBack(this);
        // With isBuilt true, SendMessageTask skips the local database, the per-group message map
        // and the chat-list update.
        this.isBuilt = true;
    }

    /**
     * Each call counts as one attempt; the group id comes from the session, not from curGroupId.
     */
    final void requestGroupInfo(OnGetGroupInfoFromGameListener listener) {
        this.retryCount = retryCount + 1;
        this.chatManager.getGroupInfoFromGame(UserSession.getInstance().getCurrentGroupId(), this.gameAreaNo, this.gameServerNo, listener);
    }

    void sendTextMessage(String content, long toUserId, OnResultCallBack callBack) {
        Message message = buildMessage(content, 0, toUserId);
        // Group id 0 makes this a direct message; a callback is wrapped only when one is given.
        sendMsg(message, callBack == null ? null : new SendMessageNotifyCallBack(this, callBack, message));
    }

    public void getCTalkInnerIDList(String playerName, OnGetBatchCTalkInnerIDListener listener) {
        // Example key: account "a", server "s1", area "z2", player "Bob" gives "a|s1|z2|Bob", so a
        // change of server or area misses the cache.
        String key = (UserSession.getInstance().getAccount() + "|" + this.gameServerNo + "|" + this.gameAreaNo) + "|" + playerName;
        if (!this.ctalkIdCache.containsKey(key)) {
            if (this.chatManager == null) {
                listener.onGetBatchCTalkInnerFailed("chatManager not init", ErrCode.SEND_FAILED);
            } else {
                // On a cache miss a single-entry batch is sent; CTalkInnerIdCallBack receives the
                // key so the result can be tied back to this entry.
                this.chatManager.getCTalkInnerIDList(new GetInnerIDsInfo[]{new GetInnerIDsInfo(UserSession.getInstance().getAccount(), this.gameServerNo, this.gameAreaNo, playerName)}, new CTalkInnerIdCallBack(this, listener, playerName, key));
            }
        } else if (this.ctalkIdCache.get(key) == null) {
            this.ctalkIdCache.remove(key);
            listener.onGetBatchCTalkInnerFailed("playerIdCtalkIdCache get is null", ErrCode.RESULT_FAILED);
        } else {
            listener.onGetBatchCTalkInnerSucceed(new long[]{((Long) this.ctalkIdCache.get(key)).longValue()});
        }
    }

    /**
     * Returns null until the hall id is known; otherwise it replaces the shared instance, which
     * also ends any team or user instance handed out earlier.
     */
    public SpeechUtils getHallSpeechUtils() {
        if (this.curGroupId <= 0) {
            return null;
        }
        if (this.speechUtils != null) {
            this.speechUtils.destroy();
        }
        this.speechUtils = new SpeechUtils(this.context);
        this.speechUtils.setBuiltConnectManager(this);
        this.speechUtils.setGrpId(this.curGroupId, true);
        return this.speechUtils;
    }

    public String getRoleId() {
        return this.roleId;
    }

    /**
     * Same as the hall getter but bound to the team group with false as the second argument, and
     * null when no team group is set.
     */
    public SpeechUtils getTeamSpeechUtils() {
        if (this.teamGroupId <= 0) {
            return null;
        }
        if (this.speechUtils != null) {
            this.speechUtils.destroy();
        }
        this.speechUtils = new SpeechUtils(this.context);
        this.speechUtils.setBuiltConnectManager(this);
        this.speechUtils.setGrpId(this.teamGroupId, false);
        return this.speechUtils;
    }

    /**
     * Needs no group id, so it always returns a new instance addressed by role id.
     */
    public SpeechUtils getUserSpeechUtils(String roleId) {
        if (this.speechUtils != null) {
            this.speechUtils.destroy();
        }
        this.speechUtils = new SpeechUtils(this.context);
        this.speechUtils.setBuiltConnectManager(this);
        this.speechUtils.setRoleId(roleId);
        return this.speechUtils;
    }

    /**
     * Expects chatManager to be set. The hall id is stored before the join, and listeners are told
     * through a task posted to mainHandler.
     */
    public void notificationGetBuiltGroupId(long groupId) {
        this.curGroupId = groupId;
        this.chatManager.joinGroup(this.curGroupId, null);
        this.mainHandler.post(new BuiltGroupIdNotifyTask(this, groupId));
    }

    @Override
    public void onActionLoginSucceed(long timestamp) {
        super.onActionLoginSucceed(timestamp);
        // A login action reconnects only the team group here; the hall group is handled by
        // onLoginSucceed.
        if (this.teamGroupId > 0) {
            this.chatManager.joinGroup(this.teamGroupId, null);
        }
    }

    @Override
    public void onLoginSucceed(SCLogin login, long loginServerTime) {
        super.onLoginSucceed(login, loginServerTime);
        // Stores the server time after the base class has run.
        this.loginServerTime = loginServerTime;
        if (this.teamGroupId > 0) {
            this.chatManager.joinGroup(this.teamGroupId, null);
        }
        if (this.curGroupId > 0) {
            this.chatManager.joinGroup(this.curGroupId, null);
        } else {
            // With no hall id the attempt counter starts again from 0 before the first request.
            this.retryCount = 0;
            requestGroupInfo(new GameGroupInfoListener(this));
        }
    }

    @Override
    public void onMessageReserved(Message message, String receiverId) {
        super.onMessageReserved(message, receiverId);
        long groupId = message.getGroupId();
        // The message passes if the hall id is unknown, if it is direct, or if it comes from the
        // team, voice or hall group. For example, with hall 100 and team 200, a message from group
        // 300 causes exitGroup(300); with hall 0, nothing is left.
        if (this.curGroupId <= 0 || groupId <= 0 || groupId == this.teamGroupId || groupId == this.voiceGroupId || groupId == this.curGroupId) {
            // Messages from the voice group stop here; only VOICE content from the other passing
            // groups is posted.
            if (groupId <= 0 || groupId != this.voiceGroupId) {
                if (message.getMsgContentType() == MsgContentType.VOICE) {
                    String content = message.getContent();
                    // The file message id is parsed from the content.
                    long fileMsgId = MsgIdParser.parse(content);
                    long msgId = message.getMsgId();
                    String reservedIdInfo = message.getReservedIdInfo();
                    long time = message.getTime();
                    this.mainHandler.post(new VoiceMessageNotifyTask(this, groupId, msgId, content, receiverId, fileMsgId, reservedIdInfo, time));
                    return;
                }
                return;
            }
            return;
        }
        exitGroup(groupId, null);
    }

    @Override
    public void processMessage(String content, long fromUserId, long groupId, long msgId, String reservedIdInfo, long time, boolean isGroup, long lastMsgId, boolean reservedInfo) {
        super.processMessage(content, fromUserId, groupId, msgId, reservedIdInfo, time, isGroup, lastMsgId, reservedInfo);
        // groups other than hall, team and voice chat are left once the hall group is known
        if (this.curGroupId <= 0 || groupId <= 0 || groupId == this.teamGroupId || groupId == this.voiceGroupId || groupId == this.curGroupId) {
            // Voice-group messages pass the filter but are not dispatched as text.
            if (groupId <= 0 || groupId != this.voiceGroupId) {
                this.mainHandler.post(new MessageDispatcher(this, groupId, fromUserId, content, reservedIdInfo, time));
            }
        } else {
            exitGroup(groupId, null);
        }
    }

    public void registerOnGetBuiltGroupIdListener(OnGetBuiltGroupIdListener onGetBuiltGroupIdListener) {
        if (!this.buildGroupListeners.contains(onGetBuiltGroupIdListener)) {
            this.buildGroupListeners.add(onGetBuiltGroupIdListener);
        }
    }

    public void registerOnMessageListener(OnMessageListener onMessageListener) {
        if (!this.messageListeners.contains(onMessageListener)) {
            this.messageListeners.add(onMessageListener);
        }
    }

    @Override
    public void registerOnReLoginListener(OnReLoginListener listener) {
        super.registerOnReLoginListener(listener);
    }

    public void registerOnVoiceCallBackListener(OnVoiceCallBackListener onVoiceCallBackListener) {
        // Stored even when no helper exists yet, and pushed to the helper when one is active.
        this.voiceCallBackListener = onVoiceCallBackListener;
        if (this.voiceChatHelper != null) {
            this.voiceChatHelper.setCallBackListener(this.voiceCallBackListener);
        }
    }

    @Override
    public void sendHallMsg(Message message, CallBack callBack) {
        super.sendHallMsg(message, callBack);
    }

    public void sendHallMsg(String msgStr, OnResultCallBack onResultCallBack) {
        // Fails through the callback, if one is given, while no hall id is known; nothing is sent.
        if (this.curGroupId <= 0) {
            if (onResultCallBack != null) {
                onResultCallBack.onFailed("未获得世界大厅的组id");
            }
        } else {
            Message msgEntity = buildMessage(msgStr, this.curGroupId, 0);
            sendHallMsg(msgEntity, onResultCallBack == null ? null : new SendMessageCallBack(this, onResultCallBack, msgEntity));
        }
    }

    @Override
    public void sendMsg(Message message, int flag, CallBack callBack) {
        // Every flagged send carries the role id as reservedIdInfo, which MessageDispatcher on the
        // receiving side treats as the sender's role id.
        message.setReservedIdInfo(this.roleId);
        super.sendMsg(message, flag, callBack);
    }

    public void sendMsg(String receiverName, String msgStr, OnResultCallBack onResultCallBack) {
        // The name is first resolved to an inner id through the cache or the server;
        // BatchInnerIdCallBack then performs the send.
        getCTalkInnerIDList(receiverName, new BatchInnerIdCallBack(this, msgStr, onResultCallBack));
    }

    public void sendTeamMsg(String msgStr, OnResultCallBack onResultCallBack) {
        if (this.teamGroupId <= 0) {
            if (onResultCallBack != null) {
                onResultCallBack.onFailed("未设置战队的组id");
            }
            return;
        }
        Message msgEntity = buildMessage(msgStr, this.teamGroupId, 0);
        // Team messages use the MSG_TEAM_ID flag, and the callback is wrapped only when given.
        sendMsg(msgEntity, MsgInfoFlag.MSG_TEAM_ID.getValue(), onResultCallBack == null ? null : new SendMessageResultCallBack(this, onResultCallBack, msgEntity));
    }

    public void setGameAreaNo(String gameAreaNo) {
        this.gameAreaNo = gameAreaNo;
    }

    public void setGameServerNo(String gameServerNo) {
        this.gameServerNo = gameServerNo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTeamsGrpId(long groupId) {
        // Only a changed id with a chatManager present leaves the old group and joins the new one
        // if it is positive. The id is stored in every case, so onLoginSucceed can join it later.
        // Example: moving from 200 to 0 leaves 200 and joins nothing.
        if (!(this.teamGroupId == groupId || this.chatManager == null)) {
            this.chatManager.exitGroup(this.teamGroupId, null);
            if (groupId > 0) {
                this.chatManager.joinGroup(groupId, null);
            }
        }
        this.teamGroupId = groupId;
    }

    public void setTeamsGrpId(long groupId, CallBack cb) {
        // The callback is passed only to the join, so it is never called when the id is unchanged,
        // chatManager is null or the new id is 0 or below.
        if (!(this.teamGroupId == groupId || this.chatManager == null)) {
            this.chatManager.exitGroup(this.teamGroupId, null);
            if (groupId > 0) {
                this.chatManager.joinGroup(groupId, cb);
            }
        }
        this.teamGroupId = groupId;
    }

    @Override
    public synchronized void startConnect() {
        // The kicked flag is cleared before the base class connects.
        this.isServerKicked = false;
        super.startConnect();
    }

    public void startVoiceChat(long groupId, OnStartVoiceChatListener onStartVoiceChatListener) {
        Logger.log("SocialManager调用startVoiceChat(long grpId, com.alnevio.correspondence.interfaces.CallBack callBack)");
        ChatManager chatManager = getChatManager();
        // Without a ChatManager the failure is reported at once on the calling thread; otherwise
        // VoiceChatJoinCallBack handles the join result.
        if (chatManager == null) {
            String msg = "startVoiceChat joinGroup[" + groupId + "]" + "onFailed(未初始化ChatManager)";
            Logger.log(msg);
            if (onStartVoiceChatListener != null) {
                onStartVoiceChatListener.onFailed(msg);
            }
        } else {
            chatManager.joinGroup(groupId, new VoiceChatJoinCallBack(this, groupId, onStartVoiceChatListener));
        }
    }

    @Override
    public void stop() {
        // The steps run in order under the lock: stop reconnecting, leave the hall group, reset
        // chatManager on its own thread, close the database, stop the executor, then destroy
        // speech.
        synchronized (this) {
            stopReconnectionThread();
            if (this.curGroupId > 0) {
                exitGroup(this.curGroupId, null);
            }
            if (this.chatManager != null) {
                new BuiltResetThread(this).start();
            }
            if (this.dbHelper != null) {
                this.dbHelper.close();
                this.dbHelper = null;
            }
            // shutdownNow is called only on an executor that is still running.
            if (!(this.executor == null || this.executor.isShutdown() || this.executor.isTerminated())) {
                this.executor.shutdownNow();
            }
            if (this.speechUtils != null) {
                this.speechUtils.destroy();
            }
            this.speechUtils = null;
            System.gc();
        }
    }

    public void stopVoiceChat() {
        if (this.mediaRecorder != null) {
            this.mediaRecorder.stopRecording(false);
        }
        this.mediaRecorder = null;
        Logger.log("SocialManager调用stopVoiceChat()");
        // The voice id is still needed to leave the group and unregister its callback, so it is
        // zeroed only afterwards.
        exitGroup(this.voiceGroupId, null);
        unRegisterOnGroupMessageCallBack(this.voiceGroupId, this.groupMessageCallBack);
        this.voiceGroupId = 0;
        if (this.voiceChatHelper != null) {
            this.voiceChatHelper.release();
        }
        this.voiceChatHelper = null;
    }

    public void unRegisterOnGetBuiltGroupIdListener(OnGetBuiltGroupIdListener onGetBuiltGroupIdListener) {
        this.buildGroupListeners.remove(onGetBuiltGroupIdListener);
    }

    public void unRegisterOnMessageListener(OnMessageListener onMessageListener) {
        this.messageListeners.remove(onMessageListener);
    }

    @Override
    public void unRegisterOnReLoginListener(OnReLoginListener listener) {
        super.unRegisterOnReLoginListener(listener);
    }

    /**
     * The stored listener is cleared whatever argument is passed, and so is the active helper's.
     */
    public void unRegisterOnVoiceCallBackListener(OnVoiceCallBackListener callBackListener) {
        this.voiceCallBackListener = null;
        if (this.voiceChatHelper != null) {
            this.voiceChatHelper.setCallBackListener(this.voiceCallBackListener);
        }
    }
}
