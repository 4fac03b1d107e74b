/*
 * Builds each protocol request as a Package, fills only the fields its command uses, and hands it
 * with its callback to the one SocketClient. When the client is not connected, the callback fails
 * at once instead. Group, relation and message requests share private builders, so they differ
 * only in op and ids. The push listener is set on the client's callback manager in the
 * constructor, before any connect, so it sees every package from the first one. Answers and pushes
 * arrive on the reading thread; failures for a missing connection arrive on the caller's thread.
 */
package com.alnevio.correspondence;

import com.alnevio.correspondence.client.MessageCallBackManager;
import com.alnevio.correspondence.client.SocketClient;
import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.correspondence.interfaces.OnConnectionListener;
import com.alnevio.correspondence.interfaces.OnGetBatchCTalkInnerIDListener;
import com.alnevio.correspondence.interfaces.OnGetGroupInfoFromGameListener;
import com.alnevio.correspondence.interfaces.OnGetRecommendFriendsListener;
import com.alnevio.correspondence.interfaces.OnGetUserAllFriendsListener;
import com.alnevio.correspondence.interfaces.OnLoginListener;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import ZXIN.CMD;
import ZXIN.GetInnerIDsInfo;
import ZXIN.GroupCmd;
import ZXIN.MSGTYPE;
import ZXIN.Package;
import ZXIN.RegCmd;
import ZXIN.RelationListCmd;
import ZXIN.STMTYPE;
import ZXIN.UserInfoOpCmd;

/**
 * The requests of the protocol, sent over one SocketClient. Each answer comes back on the request's
 * callback, on the reading thread; every package the server sends also goes to the push listener.
 */
public class ChatManager {
    /**
     * The field is final, so every connect and reset acts on this same client object.
     */
    private final SocketClient client = new SocketClient(new AtomicInteger());

    public ChatManager(Consumer<Package> pushListener) {
        client.getCallBackManager().setPushListener(pushListener);
    }

    public void connect(String host, int port, OnConnectionListener listener) {
        client.connect(host, port, listener);
    }

    public boolean checkClientConnect() {
        return client.isConnection();
    }

    /**
     * Only disconnects; the push listener set in the constructor stays in place for a later
     * connect.
     */
    public void reset() {
        client.disConnect();
    }

    public void login(long userId, OnLoginListener listener) {
        // A login carries only the user id and has no sub-command.
        Package p = new Package(CMD.CMDCSLogin, null);
        p.userId = userId;
        send(p, listener);
    }

    /** The hall group of a game area and server. */
    public void getGroupInfoFromGame(long curGroupId, String areaNo, String serverNo, OnGetGroupInfoFromGameListener listener) {
        Package p = new Package(CMD.CMDCSGroupOp, GroupCmd.GROUPCSQUERYGAMEMUTI);
        p.groupId = curGroupId;
        // The body is a two-element array with the area first and the server second; curGroupId
        // travels separately in groupId.
        p.body = new String[]{areaNo, serverNo};
        send(p, listener);
    }

    public void getCTalkInnerIDList(GetInnerIDsInfo[] infos, OnGetBatchCTalkInnerIDListener listener) {
        Package p = new Package(CMD.CMDCSRegLogin, RegCmd.REGCSBATCHGETINNERIDS);
        // The whole array goes as the body; MessageCallBackManager hands the answer body to the
        // listener as a long[].
        p.body = infos;
        send(p, listener);
    }

    public void joinGroup(long groupId, CallBack callBack) {
        groupOp(GroupCmd.GROUPCSJOIN, groupId, null, callBack);
    }

    public void exitGroup(long groupId, CallBack callBack) {
        groupOp(GroupCmd.GROUPCSEXIT, groupId, null, callBack);
    }

    public void renameGroup(long groupId, String name, CallBack callBack) {
        groupOp(GroupCmd.GROUPCSRENAME, groupId, name, callBack);
    }

    /**
     * Join and exit pass a null name, so text stays null for them; only rename fills it.
     */
    private void groupOp(GroupCmd op, long groupId, String name, CallBack callBack) {
        Package p = new Package(CMD.CMDCSGroupOp, op);
        p.groupId = groupId;
        p.text = name;
        send(p, callBack);
    }

    public void sendMsg(long msgId, long toUserId, String reservedIdInfo, long groupId, String content, int flag, OnSendMsgResultListener listener) {
        // The caller chooses msgId. The reserved id info goes in info and the content in text, and
        // both are set after message builds the common fields.
        Package p = message(MSGTYPE.MSGSTRING, msgId, toUserId, groupId, flag, null, null);
        p.info = reservedIdInfo;
        p.text = content;
        send(p, listener);
    }

    /** Sends the file's bytes with its name; the receiver stores them in a file of its own. */
    public void sendFileMsg(long msgId, long toUserId, String reservedIdInfo, long groupId, String path, String reserved, STMTYPE type, int flag, OnSendMsgResultListener listener) {
        Package p = message(MSGTYPE.MSGSTREAM, msgId, toUserId, groupId, flag, reserved, null);
        p.info = reservedIdInfo;
        p.stmType = type;
        // Only the file name travels in text; the path itself is never sent.
        p.text = new File(path).getName();
        try {
            // The whole file is read into memory. On an IOException the listener gets SEND_FAILED
            // at once and nothing is queued, so listener must be non-null here.
            p.data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            listener.onFailed(e.toString(), ErrCode.SEND_FAILED);
            return;
        }
        send(p, listener);
    }

    public void sendMagicFace(long msgId, long toUserId, String reserved, String title, OnSendMsgResultListener listener) {
        // A direct magic face sends groupId 0 and flag 0; the group one below sends targetId 0
        // instead.
        send(message(MSGTYPE.MSGMGKEXPR, msgId, toUserId, 0, 0, reserved, title), listener);
    }

    public void sendGroupMagicFace(long msgId, long groupId, int flag, String reserved, String title, OnSendMsgResultListener listener) {
        send(message(MSGTYPE.MSGMGKEXPR, msgId, 0, groupId, flag, reserved, title), listener);
    }

    /**
     * Fills the fields shared by all message kinds with command CMDCSSendMsg and a null op;
     * callers add info, text, stmType or data afterwards.
     */
    private static Package message(MSGTYPE type, long msgId, long toUserId, long groupId, int flag, String reserved, String title) {
        Package p = new Package(CMD.CMDCSSendMsg, null);
        p.msgType = type;
        p.msgId = msgId;
        p.targetId = toUserId;
        p.groupId = groupId;
        p.flag = flag;
        p.reserved = reserved;
        p.title = title;
        return p;
    }

    public void queryRelationList(OnGetUserAllFriendsListener listener) {
        // Carries only the command and op, with no id.
        send(new Package(CMD.CMDCSFriendListOp, RelationListCmd.CMDCSQueryRelationList), listener);
    }

    public void getRecommendFriends(OnGetRecommendFriendsListener listener) {
        send(new Package(CMD.CMDCSFriendListOp, RelationListCmd.CMDCSGetRecmdFrdInfo), listener);
    }

    /** Follows the user: friends follow each other. */
    public void addFriend(long userId, CallBack callBack) {
        relation(RelationListCmd.CMDCSDoAddFriend, userId, callBack);
    }

    public void delFriend(long userId, CallBack callBack) {
        relation(RelationListCmd.CMDCSDelFriend, userId, callBack);
    }

    public void addBlackList(long userId, CallBack callBack) {
        relation(RelationListCmd.CMDCSAdd2BlackList, userId, callBack);
    }

    public void delBlackList(long userId, CallBack callBack) {
        relation(RelationListCmd.CMDCSDelFromBlackList, userId, callBack);
    }

    /**
     * The other user's id goes in targetId; every relation op goes under CMDCSFriendListOp.
     */
    private void relation(RelationListCmd op, long userId, CallBack callBack) {
        Package p = new Package(CMD.CMDCSFriendListOp, op);
        p.targetId = userId;
        send(p, callBack);
    }

    /**
     * Reuses OnGetRecommendFriendsListener, so the single user's info arrives as a UserInfo[],
     * just like the recommend list.
     */
    public void getUserInfo(long userId, OnGetRecommendFriendsListener listener) {
        Package p = new Package(CMD.CMDCSUserInfoOp, UserInfoOpCmd.UISCSSELECTUSERINFO);
        p.targetId = userId;
        send(p, listener);
    }

    /**
     * When the client is not connected, the static fail runs on the calling thread and no sequence
     * number is used. A null callback is ignored there, because it matches none of the instanceof
     * checks.
     */
    private void send(Package p, Object callBack) {
        if (client.isConnection()) {
            client.send(p, callBack);
        } else {
            MessageCallBackManager.fail(callBack, "未连接服务器", ErrCode.SEND_FAILED);
        }
    }
}
