/*
 * Tests ConnectManager's follow, friend, fan and blacklist lists across users made by user(id):
 * steps go through ok or failsAsResultFailed, and what the other user only learns later is checked
 * through await.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ZXIN.SCRelationListQuery;

import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.online.type.FriendInvite;
import com.alnevio.online.type.MsgContentType;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RelationTest extends ChatTestBase {

    /**
     * Requires the answer in a fresh Result to be exactly RESULT_FAILED, so any other error text
     * fails the test.
     */
    private static void failsAsResultFailed(Call call) {
        Result r = new Result();
        call.run(r);
        assertEquals("RESULT_FAILED", r.get());
    }

    /** a (user 1) and b (user 2) follow each other. */
    private static void befriend(ConnectManager a, ConnectManager b) {
        ok(r -> a.addFriend(2, r));
        ok(r -> b.addFriend(1, r));
        // a learns of b's follow only later, so the helper waits until 2 is one of a's friends.
        await(() -> a.friendsList.contains(2L));
    }

    private static List<String> changes(ConnectManager m) {
        List<String> changes = new CopyOnWriteArrayList<>();
        // Events read as level, then + or -, then uid. Going by the lists asserted below, level 1
        // is fans, 2 is friends and 3 is idols, so user 2 leaving a's friends gives 2-2.
        m.registerOnRelationListChangeListener((level, add, uid) -> changes.add(level + (add ? "+" : "-") + uid));
        return changes;
    }

    @Test
    public void relationQueryRefillsListsSavesTheAnswerAndMendsAnInvite() throws Exception {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        ConnectManager c = user(3);
        ok(r -> a.addFriend(2, r));
        ok(r -> b.addFriend(1, r));
        ok(r -> c.addFriend(1, r));
        ok(r -> a.addBlackList(4, r));
        await(() -> a.fansList.contains(3L) && a.findInviteMessage(2) != null);
        // Spoils the local state: the friend list is emptied and the invite from 2 is stored as
        // unanswered again, so only the query can restore both.
        a.friendsList.clear();
        a.dbHelper.putData(1, a.updateInviteMessage(false, 0, 2, FriendInvite.FRIEND_INVITE));
        List<String> changes = changes(a);
        ok(r -> a.queryRelationList(r));
        assertEquals(List.of(2L), a.friendsList);
        assertEquals(List.of(3L), a.fansList);
        assertTrue(a.idolsList.isEmpty());
        assertEquals(List.of(4L), a.blackList);
        assertEquals(FriendInvite.FRIEND_INVITE_AGREED.getType(), a.findInviteMessage(2).getReservedInt());
        // A full query reports a single change, 0+0, not one event per listed user.
        assertEquals(List.of("0+0"), changes);
        // The answer is saved in relation_config_1 and reads back with c as the first fan.
        byte[] saved = Files.readAllBytes(RuntimeEnvironment.getApplication().getFileStreamPath("relation_config_1").toPath());
        assertEquals(3L, ((SCRelationListQuery) DataUtils.byteArrayToObject(saved)).fans[0]);
    }

    @Test
    public void addingAFriendMakesAnIdolAndAgreeingMakesFriends() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        List<Integer> unread = new CopyOnWriteArrayList<>();
        b.registerOnUnReadMessageNumChangeListener(unread::add);
        ok(r -> a.addFriend(2, r));
        assertEquals(List.of(2L), a.idolsList);
        await(() -> b.fansList.contains(1L) && unread.contains(1));
        assertEquals(FriendInvite.FRIEND_INVITE.getType(), b.findInviteMessage(1).getReservedInt());
        // Agreeing is following back: a moves from b's fans to its friends, a chat message carries
        // the fixed become-friends text, and the invite is marked agreed.
        ok(r -> b.addFriend(1, r));
        assertEquals(List.of(1L), b.friendsList);
        assertTrue(b.fansList.isEmpty());
        assertEquals("你们已经成为了好友", b.chatMsgMap.get(1L).getContent());
        assertEquals(FriendInvite.FRIEND_INVITE_AGREED.getType(), b.findInviteMessage(1).getReservedInt());
        await(() -> a.friendsList.contains(2L) && a.idolsList.isEmpty());
    }

    @Test
    public void repeatedAddIsReportedAsFailedButStillBringsTheListsInLine() {
        ConnectManager a = user(1);
        user(2);
        ok(r -> a.addFriend(2, r));
        // With the local idol list emptied, the repeated add must fail yet still put 2 back.
        a.idolsList.clear();
        failsAsResultFailed(r -> a.addFriend(2, r));
        assertEquals(List.of(2L), a.idolsList);
    }

    @Test
    public void deletingAFriendLeavesAFan() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        befriend(a, b);
        List<String> changes = changes(a);
        ok(r -> a.delFriend(2, r));
        assertTrue(a.friendsList.isEmpty());
        // b still follows a, so 2 becomes a's fan instead of vanishing.
        assertEquals(List.of(2L), a.fansList);
        await(() -> changes.size() == 2 && b.idolsList.contains(1L) && b.friendsList.isEmpty());
        assertEquals(List.of("2-2", "1+2"), changes);
        failsAsResultFailed(r -> a.delFriend(2, r));
    }

    @Test
    public void blacklistAddAndRemove() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        befriend(a, b);
        ok(r -> a.addBlackList(2, r));
        assertEquals(List.of(2L), a.blackList);
        assertTrue(a.friendsList.isEmpty());
        // Blacklisting drops the follows in both directions, so b keeps no relation to a.
        await(() -> b.friendsList.isEmpty() && b.idolsList.isEmpty() && b.fansList.isEmpty());
        failsAsResultFailed(r -> a.addBlackList(2, r));
        // While b is on a's blacklist, b cannot follow a.
        failsAsResultFailed(r -> b.addFriend(1, r));
        ok(r -> a.delBlackList(2, r));
        assertTrue(a.blackList.isEmpty());
        failsAsResultFailed(r -> a.delBlackList(2, r));
    }

    @Test
    public void recommendedFriendsAreTheGamesPlayersNotFollowed() {
        ConnectManager a = user(1);
        user(2);
        ok(r -> a.getRecommendFriends(r));
        // Following 2 leaves only carol, and following 3 empties the list, so the two candidates
        // were users 2 and 3.
        assertEquals(2, a.recommendFriendsList.size());
        ok(r -> a.addFriend(2, r));
        ok(r -> a.getRecommendFriends(r));
        assertEquals(1, a.recommendFriendsList.size());
        assertEquals("carol", a.recommendFriendsList.get(0).getNickName());
        ok(r -> a.addFriend(3, r));
        ok(r -> a.getRecommendFriends(r));
        assertTrue(a.recommendFriendsList.isEmpty());
    }

    @Test
    public void relationNoticesKeepTheListsAndTheInvite() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        List<String> changes = changes(a);
        ok(r -> b.addFriend(1, r));
        // b's follow gives a a fan and an unread invite (1+2); the unfollow then takes the fan
        // away (1-2).
        await(() -> a.inviteUnRead == 1 && a.fansList.contains(2L));
        ok(r -> b.delFriend(1, r));
        await(() -> a.fansList.isEmpty());
        befriend(a, b);
        ok(r -> b.addBlackList(1, r));
        // befriend makes 2 an idol of a (3+2), b's follow turns it into a friend (3-2, 2+2), and
        // b's blacklist removes it (2-2).
        await(() -> a.friendsList.isEmpty() && changes.size() == 6);
        assertEquals(List.of("1+2", "1-2", "3+2", "3-2", "2+2", "2-2"), changes);
        // User 3 never followed a here, so no invite is kept for it.
        assertNull(a.findInviteMessage(3));
        a.stop();
        ConnectManager again = user(1);
        List<Integer> unread = new CopyOnWriteArrayList<>();
        again.registerOnUnReadMessageNumChangeListener(unread::add);
        ok(r -> user(3).sendMsg(message(MsgContentType.TEXT, 1, 0, "hi"), r));
        await(() -> !unread.isEmpty());
        assertEquals(Integer.valueOf(1 + 1), unread.get(0)); // the message and the stored invite from 2
    }
}
