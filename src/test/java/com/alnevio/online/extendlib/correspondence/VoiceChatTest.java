/*
 * Tests a manager's voice chat. startVoiceChat joins the group on the server and hands a recorder
 * to the Started listener. Voice messages from that group go only to registered voice listeners,
 * and stopVoiceChat leaves the group and clears the voice state. Without a chat manager, the start
 * fails with a joinGroup error.
 */
package com.alnevio.online.extendlib.correspondence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnevio.interfaces.OnStartVoiceChatListener;
import com.alnevio.interfaces.OnVoiceCallBackListener;
import com.alnevio.online.domain.Message;
import com.alnevio.online.type.MsgContentType;
import com.alnevio.online.utils.MediaRecorderUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VoiceChatTest extends ChatTestBase {

    @Test
    public void voiceChatHandsGroupVoiceToTheVoiceListenerOnly() throws IOException {
        BuiltConnectManager a = player(1);
        BuiltConnectManager b = player(2);
        Heard heard = new Heard();
        a.registerOnMessageListener(heard);
        List<Message> voices = new CopyOnWriteArrayList<>();
        OnVoiceCallBackListener voiceListener = voices::add;
        a.registerOnVoiceCallBackListener(voiceListener);
        Started started = new Started();
        a.startVoiceChat(300, started);
        await(() -> started.recorder != null);
        assertTrue(server.members(300).contains(1L));
        join(b, 300);
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.amr");
        // A one-byte file is enough, because the voice message is built from the file's path.
        Files.write(voice.toPath(), new byte[]{7});
        ok(r -> b.sendMsg(message(MsgContentType.VOICE, 0, 300, voice.getPath()), r));
        // Text sent to the voice group must reach neither listener, which the later checks on
        // voices and heard confirm.
        b.sendMsg(message(MsgContentType.TEXT, 0, 300, "text in voice group"), new Result());
        await(() -> voices.size() == 1);
        assertEquals(MsgContentType.VOICE, voices.get(0).getMsgContentType());
        a.unRegisterOnVoiceCallBackListener(voiceListener);
        // After unregistering, a further voice message must not arrive while a is still in the
        // group.
        ok(r -> b.sendMsg(message(MsgContentType.VOICE, 0, 300, voice.getPath()), r));
        idle(300);
        assertEquals(1, voices.size());
        assertTrue(heard.lines.isEmpty());
        assertTrue(server.members(300).contains(1L));
        a.stopVoiceChat();
        await(() -> !server.members(300).contains(1L));
        assertNull(a.voiceChatHelper);
        assertTrue(a.groupMessageCallBacks.get(300L).isEmpty());
    }

    @Test
    public void voiceChatFailsWithoutChatManager() {
        Started started = new Started();
        built(1).startVoiceChat(300, started);
        assertEquals("startVoiceChat joinGroup[300]onFailed(未初始化ChatManager)", started.error);
    }

    /**
     * Records whichever callback arrives; the fields are volatile because the test thread reads
     * them inside await.
     */
    static class Started implements OnStartVoiceChatListener {
        volatile MediaRecorderUtil recorder;
        volatile String error;

        public void onFailed(String errMsg) {
            error = errMsg;
        }

        public void onSucceed(MediaRecorderUtil recorder) {
            this.recorder = recorder;
        }
    }
}
