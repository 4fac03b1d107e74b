package com.alnevio.online.extendlib.correspondence;

import ZXIN.CMD;
import ZXIN.ForumNotiType;
import ZXIN.GroupInfo;
import ZXIN.GroupMsgType;
import ZXIN.MSGTYPE;
import ZXIN.Package;
import ZXIN.RelationMsgType;
import ZXIN.SCLogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alnevio.correspondence.ChatManager;
import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnForumNotifyMsgListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnServerTimeChangeListener;
import com.alnevio.correspondence.utils.Utils;
import com.alnevio.interfaces.OnReLoginListener;
import com.alnevio.online.config.AppPaths;
import com.alnevio.online.domain.Message;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.interfaces.OnCurGroupIdChangeListener;
import com.alnevio.online.interfaces.OnGroupMoveListener;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.interfaces.OnMessageListChangeListener;
import com.alnevio.online.interfaces.OnRelationListChangeListener;
import com.alnevio.online.interfaces.OnUnReadMessageNumChangeListener;
import com.alnevio.online.interfaces.OnUserInfoChangeListener;
import com.alnevio.online.session.UserSession;
import com.alnevio.online.type.FriendInvite;
import com.alnevio.online.type.MessageType;
import com.alnevio.online.type.MsgContentType;
import com.alnevio.online.utils.Logger;
import com.alnevio.online.utils.UserInfoListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat client of one user: it connects to the chat server that the system property
 * alnevio.chat.server names ("host:port", by default 127.0.0.1:8990), logs in and stays connected, and
 * keeps the user's relation lists, groups, stored messages and notifications. Listeners are told on the
 * main thread.
 */
public class ConnectManager implements OnConnectionListener {

    static final String SERVER_SETTING = "alnevio.chat.server";

    final long sdkUserId;
    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    ExecutorService executor = Executors.newSingleThreadExecutor();
    ChatManager chatManager;
    MessageSqLiteHelper dbHelper;
    boolean isBuilt;
    volatile boolean isConnecting;
    boolean isServerKicked;
    private boolean loggedIn;
    private ConnectKeeperThread keeper;

    long curGroupId;
    long loginServerTime;
    long serverTime;
    int inviteUnRead;
    int unReadNum;
    Message systemMessage;

    final LinkedList<Long> friendsList = new LinkedList<>();
    final LinkedList<Long> fansList = new LinkedList<>();
    final LinkedList<Long> idolsList = new LinkedList<>();
    final LinkedList<Long> blackList = new LinkedList<>();
    final ArrayList<UserInfo> recommendFriendsList = new ArrayList<>();
    final Map<Long, Message> chatMsgMap = new ConcurrentHashMap<>();
    final Map<Long, Message> chatGroupMsgMap = new ConcurrentHashMap<>();
    final Map<Long, Long> groupExitTimes = new ConcurrentHashMap<>();
    final Map<Long, GroupInfo> groupInfoMap = new ConcurrentHashMap<>();
    final Map<Long, Integer> unReadGroups = new ConcurrentHashMap<>();
    final Map<Long, ArrayList<OnGroupMoveListener>> groupMoveCallBackMap = new HashMap<>();
    final Map<Long, List<OnMessageCallBack>> groupMessageCallBacks = new ConcurrentHashMap<>();

    final ArrayList loginListeners = new ArrayList();
    final ArrayList reLoginListeners = new ArrayList();
    final ArrayList serverTimeChangeListeners = new ArrayList();
    final ArrayList forumNotifyListeners = new ArrayList();
    final ArrayList curGroupIdChangeListeners = new ArrayList();
    final ArrayList messageCallBacks = new ArrayList();
    final ArrayList groupListChangeCallBacks = new ArrayList();
    final ArrayList chatListChangeListeners = new ArrayList();
    final ArrayList friendListChangeListeners = new ArrayList();
    final ArrayList unReadNumChangeListeners = new ArrayList();
    final ArrayList unReadGroupChangeListeners = new ArrayList();
    final ArrayList userInfoChangeListeners = new ArrayList();

    public ConnectManager(long sdkUserId, Context context) {
        this.sdkUserId = sdkUserId;
        this.context = context;
        this.dbHelper = getMessageSqLiteHelper(context);
        this.inviteUnRead = dbHelper.getUnReadInviteMessageNum(sdkUserId);
        AppPaths.picCacheDir = context.getCacheDir().getPath() + File.separator;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    MessageSqLiteHelper getMessageSqLiteHelper(Context context) {
        return dbHelper != null ? dbHelper : new MessageSqLiteHelper(context, sdkUserId);
    }

    /** Connects and logs in, unless that is under way or done; ConnectKeeperThread connects again when the link drops. */
    public synchronized void startConnect() {
        if (isConnecting || chatManager != null && chatManager.checkClientConnect()) {
            return;
        }
        isConnecting = true;
        if (chatManager == null) {
            chatManager = new ChatManager(this::onPush);
            loggedIn = false;
        }
        String[] server = System.getProperty(SERVER_SETTING, "127.0.0.1:8990").split(":");
        chatManager.connect(server[0], Integer.parseInt(server[1]), this);
        if (keeper == null || !keeper.isAlive()) {
            keeper = new ConnectKeeperThread(this);
            keeper.start();
        }
    }

    @Override
    public void onConnectSucceed() {
        chatManager.login(sdkUserId, new OnLoginListener() {
            public void onLoginSucceed(SCLogin login, long time) {
                isConnecting = false;
                if (loggedIn) {
                    onActionLoginSucceed(time);
                } else {
                    loggedIn = true;
                    ConnectManager.this.onLoginSucceed(login, time);
                }
            }

            public void onLoginFailed(String errMsg, ErrCode errCode) {
                isConnecting = false;
                Logger.log("登录失败" + errMsg);
            }
        });
    }

    @Override
    public void onConnectFailed(String errMsg) {
        isConnecting = false;
    }

    /** The first login of this chat manager. */
    public void onLoginSucceed(SCLogin login, long loginServerTime) {
        this.serverTime = loginServerTime;
        this.loginServerTime = loginServerTime;
        UserSession.getInstance().setAccount(login.account);
        mainHandler.post(new LoginSucceedNotifier(this, login));
        mainHandler.post(new ServerTimeNotifyTask(this, loginServerTime));
    }

    /** A login again after the link dropped: the hall group is joined again. */
    public void onActionLoginSucceed(long timestamp) {
        this.serverTime = timestamp;
        if (curGroupId > 0) {
            chatManager.joinGroup(curGroupId, null);
        }
        mainHandler.post(new ServerTimeNotifyTask(this, timestamp));
    }

    public void stopReconnectionThread() {
        if (keeper != null) {
            keeper.setRunning(false);
            keeper.interrupt();
            keeper = null;
        }
    }

    public void stop() {
        synchronized (this) {
            stopReconnectionThread();
            if (chatManager != null) {
                new ResetConnectThread(this).start();
            }
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }
        }
    }

    public void sendMsg(Message message, CallBack callBack) {
        sendMsg(message, 0, callBack);
    }

    public void sendMsg(Message message, int flag, CallBack callBack) {
        if (chatManager == null) {
            if (callBack != null) {
                mainHandler.post(new ErrorCallTask(new ErrorCallBackHolder(callBack), "未初始化ChatManager", ErrCode.SEND_FAILED));
            }
            return;
        }
        executor.execute(new SendMessageTask(this, message, callBack, flag));
    }

    public void sendHallMsg(Message message, CallBack callBack) {
        sendMsg(message, callBack);
    }

    /** Records the outcome in the message (status 1 sent, 2 failed) and tells the callback on the main thread. */
    void onSendResult(Message message, boolean success, ErrCode errCode, CallBack callBack) {
        message.setStatus(success ? 1 : 2);
        if (success) {
            serverTime = message.getTime();
        }
        if (!isBuilt) {
            dbHelper.putData(sdkUserId, message);
        }
        if (callBack != null) {
            mainHandler.post(new CallBackResultTask(this, success, callBack, errCode));
        }
    }

    /** Everything the server sends comes here, answers included. */
    void onPush(Package p) {
        serverTime = Math.max(serverTime, p.time);
        if (p.body instanceof GroupInfo) {
            groupInfoMap.put(((GroupInfo) p.body).grpId, (GroupInfo) p.body);
        }
        if (p.command == CMD.CMDSCReLogin) {
            isServerKicked = true;
            stopReconnectionThread();
            mainHandler.post(() -> {
                for (Object l : reLoginListeners) {
                    ((OnReLoginListener) l).onReLogin();
                }
            });
        } else if (p.command == CMD.CMDSCPushMsg) {
            switch (p.msgType) {
                case MSGSTRING:
                    processMessage(p.text, p.userId, p.groupId, p.msgId, p.info, p.time, p.groupId > 0, p.msgId, false);
                    break;
                case MSGSTREAM:
                case MSGMGKEXPR:
                    onMessageReserved(receivedFile(p), String.valueOf(p.targetId));
                    break;
                case MSGGRPNTF:
                    onGroupNotice(p);
                    break;
                case MSGNETFRIENDNTF:
                    onRelationNotice((RelationMsgType) p.op, p.userId, p.time);
                    break;
                case MSGSYSNTF:
                    systemMessage = newMessage(MessageType.SYSTEM, 0, 0, p.msgId, p.time, MsgContentType.TEXT, p.text);
                    mainHandler.post(new MessageCallBackNotifier(this));
                    break;
                case MSGUISNTF:
                    mainHandler.post(new UserInfoChangeNotifyTask(this, p.userId));
                    break;
                case MSGFORUMNTF:
                    mainHandler.post(new ForumNotifyTask(this, p.targetId, p.text, (ForumNotiType) p.op, p.time));
                    break;
                default:
                    break;
            }
        }
    }

    private Message newMessage(MessageType type, long fromUserId, long groupId, long msgId, long time, MsgContentType contentType, String content) {
        Message m = new Message();
        m.setUserId(sdkUserId);
        m.setMessageType(type);
        m.setMsgContentType(contentType);
        m.setFromUserId(fromUserId);
        m.setToUserId(groupId > 0 ? 0 : sdkUserId);
        m.setGroupId(groupId);
        m.setMsgId(msgId);
        m.setTime(time);
        m.setContent(content);
        m.setBuilt(isBuilt);
        return m;
    }

    /** A picture, voice or GIF message; a file that comes with it is stored under the cache folder. */
    private Message receivedFile(Package p) {
        MsgContentType type = MsgContentType.GIF;
        if (p.msgType == MSGTYPE.MSGSTREAM) {
            int stream = EnumSwitchMaps.$SwitchMap$ZXIN$STMTYPE[p.stmType.ordinal()];
            type = stream == 1 ? MsgContentType.VOICE : stream == 2 ? MsgContentType.GIF : MsgContentType.PIC;
        }
        Message m = newMessage(MessageType.CHAT, p.userId, p.groupId, p.msgId, p.time, type, p.text);
        m.setReservedIdInfo(p.info);
        m.setReserved(p.reserved);
        m.setTitle(p.title);
        if (p.data != null) {
            try {
                // a name of its own, as message ids can repeat; MsgIdParser reads the id after the last '_'
                File file = File.createTempFile("msg_", "_" + p.msgId, new File(AppPaths.picCacheDir));
                Files.write(file.toPath(), p.data);
                m.setContent(file.getPath());
            } catch (IOException e) {
                Logger.log("保存文件失败" + e);
            }
        }
        return m;
    }

    /** A text message that arrived. */
    public void processMessage(String content, long fromUserId, long groupId, long msgId, String reservedIdInfo, long time, boolean isGroup, long lastMsgId, boolean reservedInfo) {
        Message m = newMessage(MessageType.CHAT, fromUserId, isGroup ? groupId : 0, msgId, time, MsgContentType.TEXT, content);
        m.setReservedIdInfo(reservedIdInfo);
        onMessageReserved(m, String.valueOf(sdkUserId));
    }

    /**
     * Keeps a message that arrived: a manager that is not built stores it; the unread counts, the
     * callbacks of its group and the message callbacks are told.
     */
    public void onMessageReserved(Message message, String receiverId) {
        long groupId = message.getGroupId();
        if (!isBuilt) {
            dbHelper.putData(sdkUserId, message);
            if (groupId > 0) {
                chatGroupMsgMap.put(groupId, message);
            } else {
                chatMsgMap.put(message.getFromUserId(), message);
            }
            updateChatList();
        }
        if (groupId > 0) {
            unReadGroups.merge(groupId, 1, Integer::sum);
            mainHandler.post(new UnReadGroupNotifyTask(this));
        } else {
            mainHandler.post(new UnReadNumNotifyTask(this, ++unReadNum + inviteUnRead));
        }
        for (OnMessageCallBack callBack : groupMessageCallBacks.getOrDefault(groupId, Collections.emptyList())) {
            callBack.onCallBack(message);
            mainHandler.post(new SingleMessageCallBackNotifier(this, callBack));
        }
        mainHandler.post(new MessageCallBackNotifyTask(this));
    }

    /** Unread messages of all groups. */
    int getUnReadGroup() {
        int sum = 0;
        for (int n : unReadGroups.values()) {
            sum += n;
        }
        return sum;
    }

    void updateChatList() {
        mainHandler.post(new MessageListChangeNotifyTask(this));
    }

    /** A new message of the chat with the user, stored when save is set. */
    void notificationMsg(long userId, Message message, boolean save) {
        chatMsgMap.put(userId, message);
        if (save) {
            dbHelper.putData(sdkUserId, message);
        }
        mainHandler.post(new MessageCallBackNotifyTask(this));
    }

    private void onGroupNotice(Package p) {
        switch ((GroupMsgType) p.op) {
            case GROUPREMOVE:
                onGroupMove(p.groupId);
                break;
            case GROUPMSGJOIN:
                getUserInfo(p.targetId, new JoinRoomCallBack(this, p.groupId, p.time, p.targetId, p.msgId, p.targetId));
                break;
            case GROUPMSGINVITE:
                getUserInfo(p.targetId, new JoinRoomNamedCallBack(this, p.groupId, p.time, "被邀请进入", p.targetId, p.msgId, p.targetId));
                break;
            default:
                break;
        }
    }

    Message createHintMessage(long senderId, long groupId, long msgId, String content) {
        Message m = newMessage(MessageType.HINT, senderId, groupId, msgId, serverTime, MsgContentType.TEXT, content);
        m.setRead(true);
        return m;
    }

    void saveGroupMessage(long groupId, Message message) {
        dbHelper.putData(sdkUserId, message);
        chatGroupMsgMap.put(groupId, message);
        mainHandler.post(new ListChangedNotifier(this));
    }

    public void getUserInfo(long userId, UserInfoListener listener) {
        listener.onStart();
        chatManager.getUserInfo(userId, new OnGetRecommendFriendsListener() {
            public void onFailed(String errMsg, ErrCode errCode) {
                listener.onNoUserInfo();
            }

            public void onSucceed(ZXIN.UserInfo[] users) {
                UserInfo info = new UserInfo();
                info.parseZxin(users[0]);
                listener.onUserInfo(info);
            }
        });
    }

    /** The user left the group, or the group was removed: the time is kept and its move listeners told. */
    void onGroupMove(long groupId) {
        groupExitTimes.put(groupId, serverTime);
        mainHandler.post(new GroupMoveListenerNotifier(this, groupId));
    }

    public void exitGroup(long groupId, CallBack callBack) {
        GroupMoveCallBack moveCallBack = new GroupMoveCallBack(this, callBack, groupId);
        if (chatManager == null) {
            moveCallBack.onFailed("未初始化ChatManager", ErrCode.SEND_FAILED);
            return;
        }
        chatManager.exitGroup(groupId, moveCallBack);
    }

    public void renameGroup(long groupId, String name, CallBack callBack) {
        chatManager.renameGroup(groupId, name, new GroupNameCallBack(this, groupId, name, callBack));
    }

    public void setCurGroupId(long groupId) {
        UserSession.getInstance().setCurrentGroupId(groupId);
        mainHandler.post(new GroupIdChangeNotifyTask(this, groupId));
    }

    public void queryRelationList(CallBack callBack) {
        chatManager.queryRelationList(new RelationFriendsQueryCallBack(this, callBack));
    }

    /** Follows the user, or agrees to its invite. */
    public void addFriend(long userId, CallBack callBack) {
        chatManager.addFriend(userId, new AgreeFriendCallBack(this, userId, callBack));
    }

    public void delFriend(long userId, CallBack callBack) {
        chatManager.delFriend(userId, new FriendInviteCallBack(this, userId, callBack));
    }

    public void addBlackList(long userId, CallBack callBack) {
        chatManager.addBlackList(userId, new AddBlacklistCallBack(this, userId, callBack));
    }

    public void delBlackList(long userId, CallBack callBack) {
        chatManager.delBlackList(userId, new DelBlacklistCallBack(this, userId, callBack));
    }

    public void getRecommendFriends(CallBack callBack) {
        chatManager.getRecommendFriends(new RecommendFriendsCallBack(this, callBack));
    }

    void fillIdList(long[] ids, LinkedList<Long> list, boolean clear) {
        if (clear) {
            list.clear();
        }
        for (long id : ids) {
            list.add(id);
        }
    }

    void postRelationChange(int relationLevel, boolean add, long uid) {
        mainHandler.post(new RelationListChangeNotifier(this, relationLevel, add, uid));
    }

    /** A relation notice from the user: it blacklisted, followed or unfollowed this user. */
    private void onRelationNotice(RelationMsgType type, long uid, long time) {
        switch (EnumSwitchMaps.$SwitchMap$ZXIN$RelationMsgType[type.ordinal()]) {
            case 1:
                removeRelation(friendsList, 2, uid);
                removeRelation(fansList, 1, uid);
                removeRelation(idolsList, 3, uid);
                break;
            case 2:
                boolean friend = removeRelation(idolsList, 3, uid);
                if (!(friend ? friendsList : fansList).contains(uid)) {
                    (friend ? friendsList : fansList).addFirst(uid);
                    postRelationChange(friend ? 2 : 1, true, uid);
                }
                Message invite = updateInviteMessage(true, time, uid, friend ? FriendInvite.FRIEND_INVITE_AGREED : FriendInvite.FRIEND_INVITE);
                dbHelper.putData(sdkUserId, invite);
                inviteUnRead = dbHelper.getUnReadInviteMessageNum(sdkUserId);
                notifyInviteChanged();
                break;
            case 3:
                if (removeRelation(friendsList, 2, uid)) {
                    idolsList.addFirst(uid);
                    postRelationChange(3, true, uid);
                } else {
                    removeRelation(fansList, 1, uid);
                }
                break;
            default:
                break;
        }
    }

    private boolean removeRelation(LinkedList<Long> list, int relationLevel, long uid) {
        boolean removed = list.remove(Long.valueOf(uid));
        if (removed) {
            postRelationChange(relationLevel, false, uid);
        }
        return removed;
    }

    Message findInviteMessage(long uid) {
        return dbHelper.findInviteMessage(sdkUserId, uid);
    }

    /** Sets the state of the user's invite message; a missing one is made at that time when create is set, else null is returned. */
    Message updateInviteMessage(boolean create, long time, long uid, FriendInvite invite) {
        Message message = findInviteMessage(uid);
        if (message == null && create) {
            message = newMessage(MessageType.INVITE, uid, 0, Utils.createMsgID(uid), time, MsgContentType.TEXT, null);
        }
        if (message != null) {
            message.setReservedInt(invite.getType());
        }
        return message;
    }

    /** Tells the unread listeners the unread messages and invites. */
    void notifyInviteChanged() {
        mainHandler.post(new UnReadNumNotifyTask(this, unReadNum + inviteUnRead));
    }

    public void registerOnLoginListener(OnLoginListener listener) {
        loginListeners.add(listener);
    }

    public void registerOnReLoginListener(OnReLoginListener listener) {
        reLoginListeners.add(listener);
    }

    public void unRegisterOnReLoginListener(OnReLoginListener listener) {
        reLoginListeners.remove(listener);
    }

    public void registerOnServerTimeChangeListener(OnServerTimeChangeListener listener) {
        serverTimeChangeListeners.add(listener);
    }

    public void registerOnForumNotifyMsgListener(OnForumNotifyMsgListener listener) {
        forumNotifyListeners.add(listener);
    }

    public void registerOnCurGroupIdChangeListener(OnCurGroupIdChangeListener listener) {
        curGroupIdChangeListeners.add(listener);
    }

    public void registerOnMessageCallBack(OnMessageCallBack callBack) {
        messageCallBacks.add(callBack);
    }

    public void registerOnGroupListChangeListener(OnMessageListChangeListener listener) {
        groupListChangeCallBacks.add(listener);
    }

    public void registerOnChatListChangeListener(OnMessageListChangeListener listener) {
        chatListChangeListeners.add(listener);
    }

    public void registerOnRelationListChangeListener(OnRelationListChangeListener listener) {
        friendListChangeListeners.add(listener);
    }

    public void registerOnUnReadMessageNumChangeListener(OnUnReadMessageNumChangeListener listener) {
        unReadNumChangeListeners.add(listener);
    }

    public void registerOnUnReadGroupChangeListener(OnUnReadMessageNumChangeListener listener) {
        unReadGroupChangeListeners.add(listener);
    }

    public void registerOnUserInfoChangeListener(OnUserInfoChangeListener listener) {
        userInfoChangeListeners.add(listener);
    }

    public void registerOnGroupMoveListener(long groupId, OnGroupMoveListener listener) {
        groupMoveCallBackMap.computeIfAbsent(groupId, id -> new ArrayList<>()).add(listener);
    }

    /** The callback gets each message of the group. */
    public void registerOnGroupMessageCallBack(long groupId, OnMessageCallBack callBack) {
        groupMessageCallBacks.computeIfAbsent(groupId, id -> new CopyOnWriteArrayList<>()).add(callBack);
    }

    public void unRegisterOnGroupMessageCallBack(long groupId, OnMessageCallBack callBack) {
        groupMessageCallBacks.getOrDefault(groupId, Collections.emptyList()).remove(callBack);
    }
}
