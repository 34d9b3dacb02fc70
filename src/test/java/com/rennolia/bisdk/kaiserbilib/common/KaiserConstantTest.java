/*
 * Checks that each initHost(debug, isYouXi) call rewrites KaiserConstant's static endpoint strings
 * for its mode. Each group of assertions follows its own call, because the next call overwrites
 * the fields.
 */
package com.rennolia.bisdk.kaiserbilib.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KaiserConstantTest {

    @Test
    public void initHostBuildsEndpointsForModeAndHost() {
        KaiserConstant.initHost(true, true);
        // Most endpoints end in '?', so BI query text can follow directly; MissionFail has none.
        assertEquals("http://203.0.113.10:8004/oss/start?", KaiserConstant.Init_Api);
        assertEquals("http://203.0.113.10:8004/oss/missionFail", KaiserConstant.MissionFail);
        assertEquals("http://203.0.113.10:8004/oss/loginRole?", KaiserConstant.EnterGame_Api);

        KaiserConstant.initHost(true, false);
        assertEquals("http://203.0.113.10:8113/bi/logout?", KaiserConstant.Logout_Api);

        KaiserConstant.initHost(false, true);
        assertEquals("http://log-online.example/oss/login?", KaiserConstant.Login);

        KaiserConstant.initHost(false, false);
        // In the mode with both flags false, start and missionFail use /bi paths while loginRole
        // and online keep /oss, and itemConsume_Api is the bare host.
        assertEquals("http://log-single.example/bi/start?", KaiserConstant.Init_Api);
        assertEquals("http://log-single.example/bi/missionFail", KaiserConstant.MissionFail);
        assertEquals("http://log-single.example/oss/loginRole?", KaiserConstant.EnterGame_Api);
        assertEquals("http://log-single.example/oss/online?", KaiserConstant.LoginOut);
        assertEquals("http://log-single.example", KaiserConstant.itemConsume_Api);
    }
}
