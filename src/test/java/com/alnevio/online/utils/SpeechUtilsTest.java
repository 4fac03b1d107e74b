/*
 * Checks that a manager keeps one live SpeechUtils: each new hall, team or user instance clears
 * the manager of the previous one, and stop clears the last. built(3) gives no hall or team
 * instance, and player(1) gives no team instance until a team group id is set.
 */
package com.alnevio.online.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alnevio.online.extendlib.correspondence.BuiltConnectManager;
import com.alnevio.online.extendlib.correspondence.ChatTestBase;

import org.junit.Test;

public class SpeechUtilsTest extends ChatTestBase {

    @Test
    public void onlyTheLastSpeechUtilsIsAlive() {
        BuiltConnectManager offline = built(3);
        assertNull(offline.getHallSpeechUtils());
        assertNull(offline.getTeamSpeechUtils());
        BuiltConnectManager m = player(1);
        assertNull(m.getTeamSpeechUtils());
        SpeechUtils hall = m.getHallSpeechUtils();
        assertSame(m, hall.manager);
        assertTrue(hall.isHall && hall.grpId > 0);
        m.setTeamsGrpId(40);
        SpeechUtils team = m.getTeamSpeechUtils();
        assertNull(hall.manager);
        assertEquals(40, team.grpId);
        SpeechUtils user = m.getUserSpeechUtils("role9");
        assertNull(team.manager);
        assertEquals("role9", user.roleId);
        m.stop();
        assertNull(user.manager);
    }
}
