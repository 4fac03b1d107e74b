/*
 * Tests server pushes to a ConnectManager: system notices, group messages and their per-group
 * callbacks, forum notices, user-info changes, and unread counts for chats and groups. Calls
 * records each callback in order so the sequence can be checked.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ZXIN.ForumNotiType;

import com.alnevio.online.domain.Message;
import com.alnevio.online.interfaces.OnMessageCallBack;
import com.alnevio.online.type.MsgContentType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class NotificationTest extends ChatTestBase {

    /** Records "changed" for onCallBack() and the content of each message. */
    static class Calls implements OnMessageCallBack {
        final List<String> calls = new CopyOnWriteArrayList<>();

        public void onCallBack() {
            calls.add("changed");
        }

        public void onCallBack(Message message) {
            calls.add(message.getContent());
        }
    }

    @Test
    public void systemMessageAndGroupMessagesReachTheirCallBacks() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        Calls all = new Calls(), group = new Calls();
        a.registerOnMessageCallBack(all);
        server.systemNotice("maintenance at noon");
        await(() -> all.calls.contains("maintenance at noon"));
        // The callback registered without a group hears the system notice, and the notice is kept
        // as systemMessage.
        assertEquals("maintenance at noon", a.systemMessage.getContent());
        join(a, 70);
        join(b, 70);
        a.registerOnGroupMessageCallBack(70, group);
        ok(r -> b.sendMsg(message(MsgContentType.TEXT, 0, 70, "to group"), r));
        await(() -> group.calls.size() == 2 && all.calls.size() == 2);
        // The group callback hears the message first and then a change with no arguments.
        assertEquals(List.of("to group", "changed"), group.calls);
        // After unregistering, the next group message still reaches the general callback but not
        // this one.
        a.unRegisterOnGroupMessageCallBack(70, group);
        ok(r -> b.sendMsg(message(MsgContentType.TEXT, 0, 70, "again"), r));
        await(() -> all.calls.size() == 3);
        assertEquals(2, group.calls.size());
    }

    @Test
    public void forumNoticeReachesItsListeners() {
        ConnectManager a = user(1);
        List<String> heard = new CopyOnWriteArrayList<>();
        a.registerOnForumNotifyMsgListener((forumId, content, type, time) -> heard.add(forumId + " " + content + " " + type + " " + (time > 0)));
        // The listener gets forum 9, the content, the type and a positive time.
        server.forumNotice(1, 9, ForumNotiType.FORUMREPLY, "new reply");
        await(() -> heard.size() == 1);
        assertEquals("9 new reply FORUMREPLY true", heard.get(0));
    }

    @Test
    public void userInfoChangeReachesItsListeners() {
        ConnectManager a = user(1);
        List<Long> heard = new CopyOnWriteArrayList<>();
        a.registerOnUserInfoChangeListener(heard::add);
        // A change to user 2 reaches user 1's listener with id 2.
        server.userInfoChanged(2);
        await(() -> heard.size() == 1);
        assertEquals(List.of(2L), heard);
    }

    @Test
    public void unreadCountsAndChatListFollowTheMessagesThatArrive() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        List<Integer> unread = new CopyOnWriteArrayList<>(), unreadGroups = new CopyOnWriteArrayList<>();
        List<String> chatList = new CopyOnWriteArrayList<>();
        a.registerOnUnReadMessageNumChangeListener(unread::add);
        a.registerOnUnReadGroupChangeListener(unreadGroups::add);
        a.registerOnChatListChangeListener(() -> chatList.add("changed"));
        // Two direct messages are sent without waiting. The unread count goes 1 then 2, and the
        // latest chat with user 2 shows two.
        b.sendMsg(message(MsgContentType.TEXT, 1, 0, "one"), new Result());
        b.sendMsg(message(MsgContentType.TEXT, 1, 0, "two"), new Result());
        await(() -> unread.size() == 2);
        assertEquals(List.of(1, 2), unread);
        assertEquals("two", a.chatMsgMap.get(2L).getContent());
        // There is at least one chat list change per message.
        assertTrue(chatList.size() >= 2);
        join(a, 71);
        join(b, 71);
        // A message to the joined group 71 counts as one unread group.
        b.sendMsg(message(MsgContentType.TEXT, 0, 71, "group"), new Result());
        await(() -> unreadGroups.size() == 1);
        assertEquals(List.of(1), unreadGroups);
        assertEquals(1, a.getUnReadGroup());
    }
}
