/*
 * An in-memory TCP chat server for tests and console use. The constructor loads the roster into
 * players and starts a daemon accept thread that gives each connection its own Session thread. A
 * Session reads length-prefixed serialized Packages, counts each sub command in requests, and
 * handle() builds the answer: it turns the CS prefix of the command and op names into SC, copies
 * seq, and dispatches on the command, splitting any returned error string at its first space into
 * errCode and errMsg. All sessions share the concurrent maps of online users, groups, follows and
 * blacklists, and pushes draw message ids from the same counter as hall group ids. A session
 * leaves online and its groups on close, and only when it is still the session registered for its
 * user.
 */
package chatserver;

import com.alnevio.correspondence.utils.DataUtils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import ZXIN.CMD;
import ZXIN.ForumNotiType;
import ZXIN.GetInnerIDsInfo;
import ZXIN.GroupCmd;
import ZXIN.GroupInfo;
import ZXIN.GroupMsgType;
import ZXIN.MSGTYPE;
import ZXIN.Package;
import ZXIN.RelationListCmd;
import ZXIN.RelationMsgType;
import ZXIN.SCLogin;
import ZXIN.SCRelationListQuery;
import ZXIN.UserInfo;

/**
 * Stand-in for the chat server, which is not to be had. It speaks the ZXIN packages over TCP (a 4-byte
 * length, then the serialized package) and does the work in memory: logins (a second login of a user
 * orders the first one to log in again), groups (the hall group of a game area and server is made on
 * first request and kept; a group is made when first joined; a user's memberships end with its
 * connection), messages routed to the receiver or the other online members of the group, players' inner
 * ids and names from its roster, and relations (a user follows another; both following makes friends;
 * a blacklist of its own) with their notices.
 * <p>
 * Run: {@code ChatServer <port> <roster file>}; a roster line is {@code innerId account serverNo areaNo playerName}.
 * Events from outside a chat server come from calls or console lines: {@code system <text>},
 * {@code forum <userId> <forumId> <text>}, {@code userinfo <userId>}, {@code invite <groupId> <userId>},
 * {@code remove <groupId>}, {@code drop <userId>}.
 */
public class ChatServer implements Closeable {
    private final ServerSocket server;
    private final Map<Long, String[]> players = new ConcurrentHashMap<>();
    private final Map<Long, Session> online = new ConcurrentHashMap<>();
    private final Map<String, Long> halls = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> members = new ConcurrentHashMap<>();
    private final Map<Long, String> groupNames = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    private final Map<Long, Set<Long>> blacklists = new ConcurrentHashMap<>();
    private final Map<Enum<?>, AtomicInteger> requests = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public ChatServer(int port, List<String> roster) throws IOException {
        for (String line : roster) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 5) {
                players.put(Long.parseLong(f[0]), new String[]{f[1], f[2], f[3], f[4]});
            }
        }
        server = new ServerSocket(port);
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    new Session(server.accept()).start();
                }
            } catch (IOException e) {
                // closed
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public static void main(String[] args) throws IOException {
        ChatServer chat = new ChatServer(Integer.parseInt(args[0]), Files.readAllLines(Paths.get(args[1])));
        System.out.println("chat server on port " + chat.getPort());
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] f = in.nextLine().trim().split("\\s+", 4);
            switch (f[0]) {
                case "system": chat.systemNotice(String.join(" ", java.util.Arrays.asList(f).subList(1, f.length))); break;
                case "forum": chat.forumNotice(Long.parseLong(f[1]), Long.parseLong(f[2]), ForumNotiType.FORUMREPLY, f[3]); break;
                case "userinfo": chat.userInfoChanged(Long.parseLong(f[1])); break;
                case "invite": chat.invite(Long.parseLong(f[1]), Long.parseLong(f[2])); break;
                case "remove": chat.removeGroup(Long.parseLong(f[1])); break;
                case "drop": chat.drop(Long.parseLong(f[1])); break;
                default: System.out.println("unknown: " + f[0]);
            }
        }
        while (!chat.server.isClosed()) {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Session s : online.values()) {
            s.close();
        }
    }

    public boolean isOnline(long userId) {
        return online.containsKey(userId);
    }

    /** The online members of the group. */
    public Set<Long> members(long groupId) {
        return members.getOrDefault(groupId, ConcurrentHashMap.newKeySet());
    }

    /** How many requests with this sub command came. */
    public int requests(Enum<?> op) {
        return requests.getOrDefault(op, new AtomicInteger()).get();
    }

    public void systemNotice(String text) {
        Package p = push(MSGTYPE.MSGSYSNTF, null, 0);
        p.text = text;
        for (Session s : online.values()) {
            s.send(p);
        }
    }

    public void forumNotice(long userId, long forumId, ForumNotiType type, String text) {
        Package p = push(MSGTYPE.MSGFORUMNTF, type, userId);
        p.targetId = forumId;
        p.text = text;
        sendTo(userId, p);
    }

    /** The user's info was changed elsewhere: every online user hears of it. */
    public void userInfoChanged(long userId) {
        for (Session s : online.values()) {
            s.send(push(MSGTYPE.MSGUISNTF, null, userId));
        }
    }

    /** The user is invited into the group; the other members hear of it. */
    public void invite(long groupId, long userId) {
        members.computeIfAbsent(groupId, this::newGroup).add(userId);
        groupNotice(groupId, GroupMsgType.GROUPMSGINVITE, userId);
    }

    public void removeGroup(long groupId) {
        groupNotice(groupId, GroupMsgType.GROUPREMOVE, 0);
        members.remove(groupId);
        groupNames.remove(groupId);
    }

    /** Drops the user's link, as a network failure would. */
    public void drop(long userId) {
        Session s = online.get(userId);
        if (s != null) {
            s.close();
        }
    }

    private Set<Long> newGroup(long groupId) {
        groupNames.putIfAbsent(groupId, "group " + groupId);
        return ConcurrentHashMap.newKeySet();
    }

    private GroupInfo groupInfo(long groupId) {
        GroupInfo info = new GroupInfo();
        info.grpId = groupId;
        info.grpName = groupNames.get(groupId);
        return info;
    }

    private Package push(MSGTYPE type, Enum<?> op, long userId) {
        Package p = new Package(CMD.CMDSCPushMsg, op);
        p.msgType = type;
        p.userId = userId;
        p.msgId = ids.incrementAndGet();
        p.time = System.currentTimeMillis();
        return p;
    }

    private void sendTo(long userId, Package p) {
        Session s = online.get(userId);
        if (s != null) {
            s.send(p);
        }
    }

    /** Tells the group's members, but the one it is about, what happened to the group. */
    private void groupNotice(long groupId, GroupMsgType type, long userId) {
        Package p = push(MSGTYPE.MSGGRPNTF, type, 0);
        p.groupId = groupId;
        p.targetId = userId;
        for (long member : members(groupId)) {
            if (member != userId) {
                sendTo(member, p);
            }
        }
    }

    private static Set<Long> of(Map<Long, Set<Long>> map, long userId) {
        return map.computeIfAbsent(userId, id -> ConcurrentHashMap.newKeySet());
    }

    private static long[] ids(List<Long> list) {
        return list.stream().mapToLong(Long::longValue).toArray();
    }

    private class Session extends Thread {
        private final Socket socket;
        private final DataOutputStream out;
        private long userId;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            setDaemon(true);
        }

        @Override
        public void run() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    handle((Package) DataUtils.byteArrayToObject(bytes));
                }
            } catch (IOException | ClassNotFoundException e) {
                close();
            }
        }

        synchronized void send(Package p) {
            try {
                byte[] bytes = DataUtils.objectToByteArray(p);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (online.remove(userId, this)) {
                for (Set<Long> m : members.values()) {
                    m.remove(userId);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        private void handle(Package p) {
            Package a = new Package(CMD.valueOf(p.command.name().replaceFirst("CS", "SC")),
                p.op == null ? null : Enum.valueOf(p.op.getDeclaringClass(), p.op.name().replaceFirst("CS", "SC")));
            a.seq = p.seq;
            a.time = System.currentTimeMillis();
            if (p.op != null) {
                requests.computeIfAbsent(p.op, op -> new AtomicInteger()).incrementAndGet();
            }
            String err = null;
            switch (p.command) {
                case CMDCSLogin:
                    err = login(p.userId, a);
                    break;
                case CMDCSSendMsg:
                    err = route(p, a.time);
                    break;
                case CMDCSGroupOp:
                    err = group((GroupCmd) p.op, p, a);
                    break;
                case CMDCSFriendListOp:
                    err = relation((RelationListCmd) p.op, p.targetId, a);
                    break;
                case CMDCSUserInfoOp:
                    err = players.containsKey(p.targetId) ? null : "RESULT_FAILED 无此用户";
                    a.body = new UserInfo[]{user(p.targetId)};
                    break;
                case CMDCSRegLogin:
                    err = innerIds((GetInnerIDsInfo[]) p.body, a);
                    break;
                default:
                    err = "RESULT_FAILED 未知命令";
            }
            if (err != null) {
                a.errCode = err.substring(0, err.indexOf(' '));
                a.errMsg = err.substring(err.indexOf(' ') + 1);
            }
            send(a);
        }

        private String login(long id, Package a) {
            Session old = online.put(id, this);
            userId = id;
            if (old != null && old != this) {
                old.send(new Package(CMD.CMDSCReLogin, null));
                old.close();
            }
            SCLogin login = new SCLogin();
            login.userId = id;
            login.account = account(id);
            login.nickName = user(id).nickName;
            a.body = login;
            return null;
        }

        /** Hands the message on as a push, from this user at this time. */
        private String route(Package p, long time) {
            if (p.groupId > 0 && !members(p.groupId).contains(userId)) {
                return "RESULT_FAILED 不在组" + p.groupId + "中";
            }
            p.command = CMD.CMDSCPushMsg;
            p.seq = 0;
            p.userId = userId;
            p.time = time;
            for (long receiver : p.groupId > 0 ? members(p.groupId) : Set.of(p.targetId)) {
                if (receiver != userId) {
                    sendTo(receiver, p);
                }
            }
            return null;
        }

        private String group(GroupCmd op, Package p, Package a) {
            long groupId = p.groupId;
            switch (op) {
                case GROUPCSQUERYGAMEMUTI:
                    String[] game = (String[]) p.body;
                    if (game[0].isEmpty() || game[1].isEmpty()) {
                        return "RESULT_FAILED 未知的游戏区服";
                    }
                    groupId = halls.computeIfAbsent(game[0] + "|" + game[1], key -> ids.incrementAndGet());
                    groupNames.putIfAbsent(groupId, "hall " + game[0] + "|" + game[1]);
                    break;
                case GROUPCSJOIN:
                    if (groupId <= 0) {
                        return "RESULT_FAILED 组id不正确";
                    }
                    members.computeIfAbsent(groupId, ChatServer.this::newGroup).add(userId);
                    groupNotice(groupId, GroupMsgType.GROUPMSGJOIN, userId);
                    break;
                case GROUPCSEXIT:
                    if (!members(groupId).remove(userId)) {
                        return "RESULT_FAILED 不在组" + groupId + "中";
                    }
                    break;
                default: // GROUPCSRENAME
                    if (!groupNames.containsKey(groupId)) {
                        return "RESULT_FAILED 无此组";
                    }
                    groupNames.put(groupId, p.text);
            }
            a.groupId = groupId;
            a.body = groupInfo(groupId);
            return null;
        }

        private String relation(RelationListCmd op, long target, Package a) {
            Set<Long> mine = of(follows, userId);
            RelationMsgType notice = null;
            switch (op) {
                case CMDCSDoAddFriend:
                    if (of(blacklists, target).contains(userId)) {
                        return "RESULT_FAILED 对方已将你拉黑";
                    }
                    if (!mine.add(target)) {
                        return "ADD_FRIEND_REPEAT 已关注";
                    }
                    of(blacklists, userId).remove(target);
                    notice = RelationMsgType.FriendMsgAddFriend;
                    break;
                case CMDCSDelFriend:
                    if (!mine.remove(target)) {
                        return "DEL_FRIEND_REPEAT 未关注";
                    }
                    notice = RelationMsgType.FriendMsgDelFriend;
                    break;
                case CMDCSAdd2BlackList:
                    if (!of(blacklists, userId).add(target)) {
                        return "ADD_BLACKLIST_REPEAT 已在黑名单中";
                    }
                    mine.remove(target);
                    of(follows, target).remove(userId);
                    notice = RelationMsgType.FriendMsgAddBlackList;
                    break;
                case CMDCSDelFromBlackList:
                    if (!of(blacklists, userId).remove(target)) {
                        return "DEL_BLACKLIST_REPEAT 不在黑名单中";
                    }
                    break;
                case CMDCSQueryRelationList:
                    a.body = relations();
                    break;
                default: // CMDCSGetRecmdFrdInfo: the players of this user's game that it neither follows nor blacklists
                    List<UserInfo> users = new ArrayList<>();
                    for (long id : players.keySet()) {
                        if (id != userId && !mine.contains(id) && !of(blacklists, userId).contains(id) && players.get(id)[0].equals(account(userId))) {
                            users.add(user(id));
                        }
                    }
                    a.body = users.toArray(new UserInfo[0]);
            }
            if (notice != null) {
                Package p = push(MSGTYPE.MSGNETFRIENDNTF, notice, userId);
                p.targetId = target;
                sendTo(target, p);
            }
            return null;
        }

        private SCRelationListQuery relations() {
            List<Long> friends = new ArrayList<>(), idols = new ArrayList<>(), fans = new ArrayList<>();
            for (long id : of(follows, userId)) {
                (of(follows, id).contains(userId) ? friends : idols).add(id);
            }
            for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) {
                if (e.getValue().contains(userId) && !of(follows, userId).contains(e.getKey())) {
                    fans.add(e.getKey());
                }
            }
            SCRelationListQuery q = new SCRelationListQuery();
            q.interFriends = ids(friends);
            q.idols = ids(idols);
            q.fans = ids(fans);
            q.blackList = ids(new ArrayList<>(of(blacklists, userId)));
            return q;
        }

        private String innerIds(GetInnerIDsInfo[] infos, Package a) {
            long[] found = new long[infos.length];
            for (int i = 0; i < infos.length; i++) {
                GetInnerIDsInfo info = infos[i];
                for (Map.Entry<Long, String[]> e : players.entrySet()) {
                    String[] f = e.getValue();
                    if (f[0].equals(info.account) && f[1].equals(info.serverNo) && f[2].equals(info.areaNo) && f[3].equals(info.playerName)) {
                        found[i] = e.getKey();
                    }
                }
                if (found[i] == 0) {
                    return "RESULT_FAILED 玩家" + info.playerName + "不存在";
                }
            }
            a.body = found;
            return null;
        }
    }

    private String account(long id) {
        return players.containsKey(id) ? players.get(id)[0] : "";
    }

    private UserInfo user(long id) {
        UserInfo info = new UserInfo();
        info.userId = id;
        info.nickName = players.containsKey(id) ? players.get(id)[3] : String.valueOf(id);
        return info;
    }
}
