/*
 * Runs two chat clients through login, the hall group lookup, one hall message and two direct
 * messages, driving Robolectric's main looper while it polls atomic values that the callbacks
 * write. player builds and starts each BuiltConnectManager, stores its hall group id and adds
 * every text message it receives to one counter that both players share. result builds send
 * callbacks that only print. waitFor polls a condition until it holds or time runs out. The test
 * sends nothing until both hall ids are set, and it stops both managers at the end.
 */
package chatexample;

import android.os.Looper;

import com.alnevio.interfaces.OnMessageListener;
import com.alnevio.interfaces.OnResultCallBack;
import com.alnevio.online.extendlib.correspondence.BuiltConnectManager;
import com.alnevio.online.type.MsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The game's part, run under Robolectric against a running chat server (alnevio.chat.server): two
 * players of example/roster.txt log in, get their hall group, and exchange a hall message and a direct
 * message by player name.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void chat() throws InterruptedException {
        // received is shared by both players, so it counts text messages that arrive at either one
        // of them.
        AtomicLong aliceHall = new AtomicLong(), bobHall = new AtomicLong(), received = new AtomicLong();
        BuiltConnectManager alice = player(10001, "alice", aliceHall, received);
        BuiltConnectManager bob = player(10002, "bob", bobHall, received);
        // Each hall value stays 0 until that player's group listener sets the id from the server.
        waitFor(() -> aliceHall.get() > 0 && bobHall.get() > 0);

        alice.sendHallMsg("hello hall", result("alice's hall message"));
        // The check is an equality, so the shared count must be exactly 1 when it is read.
        waitFor(() -> received.get() == 1);
        alice.sendMsg("bob", "hello bob", result("alice's message to bob"));
        waitFor(() -> received.get() == 2);
        // No arrival is awaited for this send, so a fixed sleep and one looper idle give its
        // result callback time to print before the managers stop.
        bob.sendMsg("nobody", "hello?", result("bob's message to nobody"));
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        alice.stop();
        bob.stop();
    }

    /**
     * Every listener is registered before startConnect, so each one is in place before the
     * connection starts producing events.
     */
    private static BuiltConnectManager player(long sdkUserId, String name, AtomicLong hall, AtomicLong received) {
        BuiltConnectManager manager = new BuiltConnectManager(sdkUserId, RuntimeEnvironment.getApplication());
        manager.setGameAreaNo("2");
        manager.setGameServerNo("s1");
        manager.setRoleId("role-" + name);
        manager.registerOnLoginListener((login, time) -> System.out.println(name + " logged in as " + login.userId + " of " + login.account + " at " + time));
        manager.registerOnGetBuiltGroupIdListener(groupId -> {
            System.out.println(name + " hall group id: " + groupId);
            hall.set(groupId);
        });
        manager.registerOnMessageListener(new OnMessageListener() {
            public void processMessage(MsgType type, long fromUserId, String content, String senderRoleId, long time) {
                System.out.println(name + " got " + type + " message from " + fromUserId + " (" + senderRoleId + "): " + content);
                // Only text messages raise the shared count; voice messages are printed and not
                // counted.
                received.incrementAndGet();
            }

            public void processVoiceMessage(MsgType type, long msgId, String content, String receiverId, long fileMsgId, String reservedIdInfo, long time) {
                System.out.println(name + " got " + type + " voice message " + content);
            }
        });
        manager.startConnect();
        return manager;
    }

    /**
     * These callbacks only print, so the test's waits depend on the receiving side and not on send
     * results.
     */
    private static OnResultCallBack result(String what) {
        return new OnResultCallBack() {
            public void onFailed(String errMsg) {
                System.out.println(what + " failed: " + errMsg);
            }

            public void onSucceed(long msgId, long time) {
                System.out.println(what + " sent as " + msgId + " at " + time);
            }
        };
    }

    /**
     * Makes up to 500 rounds of a looper idle plus a 20 ms sleep, about 10 seconds in all. The
     * condition is checked once more after the loop, so one that becomes true on the last round
     * still passes.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Under Robolectric, tasks posted to the main looper run only when it is idled, so
            // callbacks posted there would never fire without this call.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no answer from the chat server");
        }
    }
}
