/*
 * Shared JUnit and Robolectric harness for the connection tests. A fresh ChatServer starts before
 * each test, and its address reaches ConnectManager through a system property. The factory helpers
 * remember each manager they create so it can be stopped after the test. Every wait goes through
 * await, which drains the main looper between short sleeps. Result and Heard turn asynchronous
 * callbacks into values a test can assert on.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import chatserver.ChatServer;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.CallBack;
import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.interfaces.OnResultCallBack;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.MsgContentType;
import com.alnevio.online.type.MsgType;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Each test gets its own stand-in chat server; the roster's players 1, 2 and 3 play area 2 of server s1. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChatTestBase {
    protected ChatServer server;
    /**
     * Every manager the helpers create, so stopAll can stop the ones a test left running.
     */
    private final List<ConnectManager> managers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // The real port is read back with getPort below. The tests expect this roster to make
        // player 1 log in with account game, and to make bob resolve to id 2 on server s1, area 2.
        server = new ChatServer(0, List.of("1 game s1 2 alice", "2 game s1 2 bob", "3 game s1 2 carol"));
        // Points every manager created in this test at this server's port.
        System.setProperty(ConnectManager.SERVER_SETTING, "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopAll() throws IOException {
        for (ConnectManager m : managers) {
            // A test may already have stopped its manager, which shuts its executor down; those
            // managers are skipped.
            if (!m.executor.isShutdown()) {
                m.stop();
            }
        }
        // Closed only after the managers stop, so their stop runs while the server is still up.
        server.close();
    }

    /**
     * Area 2 and server s1 match the roster, so every player built here finds the same hall. The
     * role id shows up in received messages, for example role1 for id 1.
     */
    protected BuiltConnectManager built(long sdkUserId) {
        BuiltConnectManager m = new BuiltConnectManager(sdkUserId, RuntimeEnvironment.getApplication());
        m.setGameAreaNo("2");
        m.setGameServerNo("s1");
        m.setRoleId("role" + sdkUserId);
        managers.add(m);
        return m;
    }

    /** A built manager, logged in and in its hall group. */
    protected BuiltConnectManager player(long sdkUserId) {
        BuiltConnectManager m = built(sdkUserId);
        m.startConnect();
        // Being logged in is not enough: the wait lasts until the hall id is known and the server
        // lists this user in that group.
        await(() -> m.curGroupId > 0 && server.members(m.curGroupId).contains(sdkUserId));
        return m;
    }

    /** A manager that is not built, logged in. */
    protected ConnectManager user(long sdkUserId) {
        // A plain manager has no hall group, so the login listener alone marks it ready.
        ConnectManager m = new ConnectManager(sdkUserId, RuntimeEnvironment.getApplication());
        managers.add(m);
        AtomicBoolean in = new AtomicBoolean();
        m.registerOnLoginListener((login, time) -> in.set(true));
        m.startConnect();
        await(in::get);
        return m;
    }

    /**
     * In these tests a direct message sets toUserId and group 0, for example (TEXT, 2, 0). A group
     * message sets toUserId 0 and the group id.
     */
    protected static Message message(MsgContentType type, long toUserId, long groupId, String content) {
        Message m = new Message();
        m.setMsgContentType(type);
        m.setToUserId(toUserId);
        m.setGroupId(groupId);
        m.setContent(content);
        return m;
    }

    /** Runs the call with a Result and asserts that it succeeds. */
    protected static void ok(Call call) {
        Result r = new Result();
        call.run(r);
        // get blocks until a callback fires, so ok also waits for the reply.
        assertEquals("ok", r.get());
    }

    /**
     * Lets ok create the Result and pass it into a lambda that starts the call.
     */
    protected interface Call {
        void run(Result r);
    }

    protected static void join(ConnectManager m, long groupId) {
        ok(r -> m.getChatManager().joinGroup(groupId, r));
    }

    /** Runs what was posted to the main thread until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 40 seconds. Each pass drains the main looper and sleeps about 20 ms, so
        // a condition set by a posted callback is eventually seen.
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(20);
        }
    }

    public static void idle(long millis) {
        // Draining both before and after the sleep delivers callbacks already queued and those
        // posted during the sleep. idle(0) still drains twice.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records "ok", the error code of a CallBack or the error text of an OnResultCallBack. */
    public static class Result implements CallBack, OnResultCallBack {
        /**
         * Volatile, so the polling in get sees a write made on another thread.
         */
        public volatile String value;
        public long msgId;
        public long time;

        public void onFailed(String errMsg, ErrCode errCode) {
            // Records the code's name, for example SEND_FAILED or RESULT_FAILED, which the tests
            // compare as text.
            value = String.valueOf(errCode);
        }

        public void onSucceed() {
            value = "ok";
        }

        public void onFailed(String errMsg) {
            value = errMsg;
        }

        public void onSucceed(long msgId, long time) {
            // msgId and time are written before the volatile value, so a reader that sees ok also
            // sees them.
            this.msgId = msgId;
            this.time = time;
            value = "ok";
        }

        public String get() {
            await(() -> value != null);
            return value;
        }
    }

    /** What an OnMessageListener heard, one line a message. */
    public static class Heard implements OnMessageListener {
        /**
         * Copy-on-write lists, because callbacks may append while the test thread reads.
         */
        public final List<String> lines = new CopyOnWriteArrayList<>();
        public final List<String> voicePaths = new CopyOnWriteArrayList<>();
        public long time;

        public void processMessage(MsgType type, long fromUserId, String content, String senderRoleId, long time) {
            this.time = time;
            // For example HALL 1 hello hall role1: type, sender, content and role.
            lines.add(type + " " + fromUserId + " " + content + " " + senderRoleId);
        }

        public void processVoiceMessage(MsgType type, long msgId, String content, String receiverId, long fileMsgId, String reservedIdInfo, long time) {
            voicePaths.add(content);
            // The flag is true when msgId equals fileMsgId, as in voice HALL true role1. The path
            // goes to voicePaths so a test can read the received bytes.
            lines.add("voice " + type + " " + (msgId == fileMsgId) + " " + reservedIdInfo);
        }
    }
}
