/*
 * Tests sending and receiving through the managers. It covers hall and team messages between built
 * players, direct messages by player name with a cached inner id, and leaving a group that is
 * neither hall nor team. It also covers local storage of a sent message, large pictures, GIFs and
 * voice files. Receivers are watched with Heard, or with a ListCallBack registered for group 0,
 * which in these tests gets direct messages.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ZXIN.RegCmd;

import com.alnevio.online.config.AppPaths;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.MsgContentType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageTest extends ChatTestBase {

    @Test
    public void hallMessageReachesTheOtherHallMembers() {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heardA = new Heard(), heardB = new Heard();
        a.registerOnMessageListener(heardA);
        b.registerOnMessageListener(heardB);
        Result sent = new Result();
        a.sendHallMsg("hello hall", sent);
        // The send result carries the message id and time. The receiver sees the same time.
        assertEquals("ok", sent.get());
        await(() -> heardB.lines.size() == 1);
        assertEquals(List.of("HALL 1 hello hall role1"), heardB.lines);
        assertEquals(sent.time, heardB.time);
        assertTrue(sent.msgId > 0);
        // Gives a possible echo 200 ms to arrive before checking that the sender heard nothing.
        idle(200);
        assertTrue(heardA.lines.isEmpty());
    }

    @Test
    public void hallAndTeamMessagesFailWithoutTheirGroup() {
        BuiltConnectManager m = built(1);
        Result hall = new Result(), team = new Result();
        m.sendHallMsg("x", hall);
        m.sendTeamMsg("x", team);
        m.sendHallMsg("x", null);
        m.sendTeamMsg("x", null);
        // This manager never connected, so neither group id exists. The values are read without
        // get, so the failure must be reported before the send returns; the null callbacks must
        // not throw.
        assertEquals("未获得世界大厅的组id", hall.value);
        assertEquals("未设置战队的组id", team.value);
    }

    @Test
    public void teamMessagesReachTheTeamAndTheOldTeamIsLeft() {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heard = new Heard();
        b.registerOnMessageListener(heard);
        a.setTeamsGrpId(50);
        ok(r -> b.setTeamsGrpId(50, r));
        // a joined team 50 without a callback, hence the wait on the server's member list.
        await(() -> server.members(50).contains(1L));
        ok(r -> a.sendTeamMsg("team up", r));
        await(() -> heard.lines.size() == 1);
        assertEquals("TEAM 1 team up role1", heard.lines.get(0));
        // Switching the team to 51 joins the new group and leaves 50.
        a.setTeamsGrpId(51);
        await(() -> server.members(51).contains(1L) && !server.members(50).contains(1L));
    }

    @Test
    public void directMessageByPlayerNameUsesTheCachedInnerId() {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heard = new Heard();
        b.registerOnMessageListener(heard);
        Result unknown = new Result();
        ok(r -> a.sendMsg("bob", "hi bob", r));
        // The inner id is cached under game|s1|2|bob. The second send reuses it, so only one batch
        // lookup reaches the server.
        assertEquals(2L, a.ctalkIdCache.get("game|s1|2|bob"));
        ok(r -> a.sendMsg("bob", "again", r));
        await(() -> heard.lines.size() == 2);
        assertEquals(List.of("USER 1 hi bob role1", "USER 1 again role1"), heard.lines);
        assertEquals(1, server.requests(RegCmd.REGCSBATCHGETINNERIDS));
        // An unknown name causes a second lookup, which fails with text starting
        // onGetBatchCTalkInnerFailed.
        a.sendMsg("nobody", "hello?", unknown);
        assertTrue(unknown.get().startsWith("onGetBatchCTalkInnerFailed"));
        // The server number is part of the key, so after moving to s2 bob is looked up again,
        // making the third request.
        a.setGameServerNo("s2");
        a.sendMsg("bob", "other server", new Result());
        await(() -> server.requests(RegCmd.REGCSBATCHGETINNERIDS) == 3);
    }

    @Test
    public void messageFromAnotherGroupMakesTheClientLeaveIt() {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heard = new Heard();
        a.registerOnMessageListener(heard);
        join(a, 99);
        join(b, 99);
        ok(r -> b.sendMsg(message(MsgContentType.TEXT, 0, 99, "elsewhere"), r));
        // Group 99 is neither a's hall nor its team, so a message there makes a leave the group
        // instead of telling its listener.
        await(() -> !server.members(99).contains(1L));
        idle(200);
        assertTrue(heard.lines.isEmpty());
    }

    @Test
    public void sentMessageIsStoredWithTheServerTime() {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        List<Message> got = new CopyOnWriteArrayList<>();
        // Direct messages reach the callback registered for group 0.
        b.registerOnGroupMessageCallBack(0, new ListCallBack(got));
        int[] listChanges = new int[1];
        a.registerOnChatListChangeListener(() -> listChanges[0]++);
        Message text = message(MsgContentType.TEXT, 2, 0, "stored");
        Result sent = new Result();
        a.sendMsg(text, sent);
        assertEquals("ok", sent.get());
        // After success the message is in the local database and is the latest chat with user 2.
        // It has status 1 and carries the server time.
        assertTrue(a.dbHelper.hasData(1, text.getMsgId()));
        assertEquals(text, a.chatMsgMap.get(2L));
        assertEquals(1, text.getStatus());
        assertEquals(a.serverTime, text.getTime());
        assertTrue(listChanges[0] > 0);
        await(() -> got.size() == 1);
        assertEquals("stored", got.get(0).getContent());
        assertEquals(text.getTime(), got.get(0).getTime());
    }

    @Test
    public void largePictureIsSentFromCachedCopyAndGifAsMagicFace() throws IOException {
        ConnectManager a = user(1);
        ConnectManager b = user(2);
        List<Message> got = new CopyOnWriteArrayList<>();
        b.registerOnGroupMessageCallBack(0, new ListCallBack(got));
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.png");
        // A 400 KiB file of zeros.
        Files.write(picture.toPath(), new byte[400 * 1024]);
        Message pic = message(MsgContentType.PIC, 2, 0, picture.getPath());
        Message gif = message(MsgContentType.GIF, 2, 0, "smile");
        gif.setReserved("face-7");
        gif.setTitle("smile");
        ok(r -> a.sendMsg(pic, r));
        ok(r -> a.sendMsg(gif, r));
        await(() -> got.size() == 2);
        assertEquals(MsgContentType.PIC, got.get(0).getMsgContentType());
        // The receiver's content is a local path holding all 400 × 1024 bytes.
        assertEquals(400 * 1024, new File(got.get(0).getContent()).length());
        // Files named msg_ are left out. The one remaining file is the cached copy that was sent,
        // under a new name.
        File[] cached = new File(AppPaths.picCacheDir).listFiles((dir, name) -> !name.startsWith("msg_"));
        assertEquals(1, cached.length);
        assertNotEquals(picture.getName(), cached[0].getName());
        assertEquals(MsgContentType.GIF, got.get(1).getMsgContentType());
        // The GIF arrives as a GIF, with its reserved face id and its title kept.
        assertEquals("face-7 smile", got.get(1).getReserved() + " " + got.get(1).getTitle());
    }

    @Test
    public void voiceMessageReachesProcessVoiceMessage() throws IOException {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heard = new Heard();
        b.registerOnMessageListener(heard);
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.amr");
        // two voice messages with one message id, each with its own bytes
        for (byte[] bytes : new byte[][]{{1, 2, 3}, {4, 5}}) {
            // The file is rewritten each pass, but ok waits for the first send to succeed before
            // it changes.
            Files.write(voice.toPath(), bytes);
            Message sent = message(MsgContentType.VOICE, 0, a.curGroupId, voice.getPath());
            // Both messages share msgId 77, yet each arrives as its own file with its own bytes.
            sent.setMsgId(77);
            ok(r -> a.sendMsg(sent, r));
        }
        await(() -> heard.lines.size() == 2);
        // true means msgId equals fileMsgId.
        assertEquals("voice HALL true role1", heard.lines.get(0));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(heard.voicePaths.get(0))));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(Paths.get(heard.voicePaths.get(1))));
        // Sending voice must not get the sender kicked.
        assertFalse(a.isServerKicked);
    }

    /** Hands each message of its group to a list. */
    static class ListCallBack implements com.alnevio.online.interfaces.OnMessageCallBack {
        final List<Message> messages;

        ListCallBack(List<Message> messages) {
            this.messages = messages;
        }

        /**
         * A change with no message is ignored; only messages are kept.
         */
        public void onCallBack() {
        }

        public void onCallBack(Message message) {
            messages.add(message);
        }
    }
}
