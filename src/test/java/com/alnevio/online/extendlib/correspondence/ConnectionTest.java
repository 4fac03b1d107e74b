/*
 * Tests the managers' connection life cycle: login and the hall group it leads to, the limit on
 * hall queries, reconnecting after a dropped link, a second login with the same id, and stop.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ZXIN.GroupCmd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class ConnectionTest extends ChatTestBase {

    @Test
    public void loginTellsListenersThenHallGroupIsJoined() {
        BuiltConnectManager m = built(1);
        List<String> heard = new CopyOnWriteArrayList<>();
        m.registerOnLoginListener((login, time) -> heard.add("login " + login.userId + " " + login.account + " " + (time > 0)));
        m.registerOnServerTimeChangeListener(time -> heard.add("time " + (time > 0)));
        m.registerOnGetBuiltGroupIdListener(groupId -> heard.add("hall " + groupId));
        m.startConnect();
        await(() -> heard.size() == 3);
        // The expected order is the login listener, then the server time, then the hall id. The
        // account game comes from the roster, and a second player in the same area and server gets
        // the same hall.
        assertEquals(List.of("login 1 game true", "time true", "hall " + m.curGroupId), heard);
        assertTrue(m.curGroupId > 0);
        await(() -> server.members(m.curGroupId).contains(1L));
        assertEquals(m.curGroupId, player(2).curGroupId);
    }

    @Test
    public void hallGroupIsAskedForAtMostFiveTimes() {
        BuiltConnectManager m = built(1);
        // With an empty area number no hall is found. The listener sets -1 as a tripwire, so the
        // final check for 0 proves it never fired.
        m.setGameAreaNo("");
        m.registerOnGetBuiltGroupIdListener(groupId -> m.curGroupId = -1);
        m.startConnect();
        await(() -> server.requests(GroupCmd.GROUPCSQUERYGAMEMUTI) == 5);
        // Waits half a second more to show that no sixth query follows.
        idle(500);
        assertEquals(5, server.requests(GroupCmd.GROUPCSQUERYGAMEMUTI));
        assertEquals(0, m.curGroupId);
    }

    @Test
    public void droppedLinkIsConnectedAgainAndGroupsJoinedAgain() {
        BuiltConnectManager m = player(1);
        m.setTeamsGrpId(77);
        await(() -> server.members(77).contains(1L));
        server.drop(1);
        await(() -> !server.isOnline(1));
        // Right after the drop, user 1 is gone from team group 77. The next wait shows both groups
        // are joined again without the test doing anything.
        assertFalse(server.members(77).contains(1L));
        await(() -> server.members(77).contains(1L) && server.members(m.curGroupId).contains(1L));
        assertTrue(server.isOnline(1));
    }

    @Test
    public void reLoginOrderReachesListenersAndSetsKicked() {
        BuiltConnectManager first = player(1);
        AtomicBoolean told = new AtomicBoolean();
        first.registerOnReLoginListener(() -> told.set(true));
        // A second login with id 1 reaches the first manager's re-login listener. That manager
        // marks itself kicked and then cannot send, so joinGroup fails with SEND_FAILED.
        player(1);
        await(told::get);
        assertTrue(first.isServerKicked);
        await(() -> !first.getChatManager().checkClientConnect());
        Result notSent = new Result();
        first.getChatManager().joinGroup(5, notSent);
        assertEquals("SEND_FAILED", notSent.get());
    }

    @Test
    public void stopLeavesHallAndClosesEverything() {
        BuiltConnectManager m = player(1);
        long hall = m.curGroupId;
        player(2);
        m.stop();
        await(() -> m.getChatManager() == null && !server.isOnline(1));
        assertEquals(java.util.Set.of(2L), server.members(hall));
        assertTrue(m.executor.isShutdown());
        assertNull(m.dbHelper);
        // A second stop, and stopVoiceChat after stop, must not throw. A manager that never
        // started reports SEND_FAILED for exitGroup.
        m.stop();
        m.stopVoiceChat();
        Result never = new Result();
        built(3).exitGroup(4800, never);
        assertEquals("SEND_FAILED", never.get());
    }
}
