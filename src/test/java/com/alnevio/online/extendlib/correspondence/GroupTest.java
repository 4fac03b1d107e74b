/*
 * Tests group bookkeeping in ConnectManager: leaving a group, renaming it, join and invite hints,
 * removal, and the current group id stored in UserSession.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.session.UserSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class GroupTest extends ChatTestBase {

    @Test
    public void leavingAGroupTellsItsMoveListenersOnce() {
        ConnectManager a = user(1);
        join(a, 60);
        AtomicInteger moved = new AtomicInteger();
        a.registerOnGroupMoveListener(60, moved::incrementAndGet);
        Result left = new Result(), again = new Result();
        a.exitGroup(60, left);
        assertEquals("ok", left.get());
        await(() -> moved.get() == 1);
        // The exit time is recorded per group. A second exit fails with RESULT_FAILED, and a later
        // onGroupMove(60) reaches no listener, so the count stays at 1.
        assertTrue(a.groupExitTimes.get(60L) > 0);
        assertTrue(server.members(60).isEmpty());
        a.exitGroup(60, again);
        assertEquals("RESULT_FAILED", again.get());
        a.onGroupMove(60);
        idle(100);
        assertEquals(1, moved.get());
    }

    @Test
    public void renamingAGroupUpdatesTheCachedInfo() {
        ConnectManager a = user(1);
        join(a, 61);
        assertEquals("group 61", a.groupInfoMap.get(61L).grpName);
        ok(r -> a.renameGroup(61, "raid", r));
        assertEquals("raid", a.groupInfoMap.get(61L).grpName);
        // With the cache cleared, the rename reply alone fills the entry back in with the new
        // name.
        a.groupInfoMap.clear();
        ok(r -> a.renameGroup(61, "raid 2", r));
        assertEquals("raid 2", a.groupInfoMap.get(61L).grpName);
    }

    @Test
    public void joinAndInviteNoticesSaveHintsAndRemovalMovesTheGroup() {
        ConnectManager a = user(1);
        join(a, 62);
        AtomicInteger listChanges = new AtomicInteger(), moved = new AtomicInteger();
        a.registerOnGroupListChangeListener(listChanges::incrementAndGet);
        a.registerOnGroupMoveListener(62, moved::incrementAndGet);
        // Each join or invite notice counts as one group list change and leaves its hint text as
        // the group's last message. Removing the group reaches the move listener.
        join(user(2), 62);
        await(() -> listChanges.get() == 1);
        assertEquals("\"bob\" 加入房间", a.chatGroupMsgMap.get(62L).getContent());
        server.invite(62, 3);
        await(() -> listChanges.get() == 2);
        assertEquals("\"carol\"被邀请进入房间", a.chatGroupMsgMap.get(62L).getContent());
        server.removeGroup(62);
        await(() -> moved.get() == 1);
    }

    @Test
    public void joinOlderThanTheExitMovesTheGroupInsteadOfAHint() {
        ConnectManager a = user(1);
        join(a, 63);
        // An exit time of Long.MAX_VALUE makes every later join notice older than the exit. The
        // group is therefore moved, and no hint is kept.
        a.groupExitTimes.put(63L, Long.MAX_VALUE);
        AtomicInteger moved = new AtomicInteger();
        a.registerOnGroupMoveListener(63, moved::incrementAndGet);
        join(user(2), 63);
        await(() -> moved.get() == 1);
        assertNull(a.chatGroupMsgMap.get(63L));
    }

    @Test
    public void currentGroupIsStoredAndTold() {
        ConnectManager a = new ConnectManager(1, org.robolectric.RuntimeEnvironment.getApplication());
        List<Long> told = new CopyOnWriteArrayList<>();
        a.registerOnCurGroupIdChangeListener(told::add);
        a.setCurGroupId(5);
        // The manager is not connected. setCurGroupId writes the singleton UserSession and posts
        // to listeners, which idle(0) delivers; the singleton keeps the value for later tests.
        idle(0);
        assertEquals(5, UserSession.getInstance().getCurrentGroupId());
        assertEquals(List.of(5L), told);
    }
}
