/*
 * Drives the gleevisitor served user through login, a repeat login, logout and account switch
 * against the GameServer, and checks that a refused saved login reports the server's message.
 * login is public and static so that other tests can log a visitor in and read the user id.
 */
package com.dravitia.sdk.plugins.gleevisitor;

import static org.junit.Assert.*;

import com.dravitia.androidlibs.PlatformUtils;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdk.isdkplugin.serveduser.ServedUserBase;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.game.GameManager;
import com.dravitia.sdklibs.server.protols.LoginServerResult;
import com.dravitia.sdklibs.server.protols.ServedLoginInfo;
import com.dravitia.testsupport.AppTestBase;

import org.junit.Test;

public class VisitorLoginTest extends AppTestBase {
    static ServedUserBase user() {
        return PluginManager.getInstance().getPlugin("gleevisitor").getServedUser();
    }

    /**
     * Returns without waiting; callers call await on the outcome to block until the server
     * answers.
     */
    public static Outcome<LoginServerResult> login() {
        Outcome<LoginServerResult> outcome = new Outcome<>();
        user().login(new ServedLoginInfo(), outcome);
        return outcome;
    }

    @Test
    public void visitorsAreMadeKeptClearedAndSwitched() {
        // Relies on no visitor being logged in when the test starts.
        assertFalse(user().isLogined());
        LoginServerResult first = login().await().result;
        assertTrue(user().isLogined());
        assertEquals(first.serverData.openId, user().getRecordData().openId);
        assertEquals("" + first.serverData.userId, user().getRecordData().gameUserId);
        assertSame(first.serverData, GameManager.getInstance().getUserSessionData());

        // A second login without a logout returns the same openId and userId, so the visitor
        // record is kept.
        LoginServerResult again = login().await().result;
        assertEquals(first.serverData.openId, again.serverData.openId);
        assertEquals(first.serverData.userId, again.serverData.userId);

        Outcome<AnyResult> loggedOut = new Outcome<>();
        user().logout(new AnyParams(), loggedOut);
        // Logout is checked as done without await, so it must finish before it returns.
        assertTrue(loggedOut.done);
        assertFalse(user().isLogined());

        // The switch is made while logged in and must produce a different openId.
        login().await();
        Outcome<LoginServerResult> switched = new Outcome<>();
        user().accountSwitch(new ServedLoginInfo(), switched);
        assertNotEquals(first.serverData.openId, switched.await().result.serverData.openId);
    }

    @Test
    public void aRefusedLoginFailsWithTheServersMessage() {
        // Saves a record under the login-gleevisitor key with an openId the server refuses, so the
        // login fails with the server's message.
        PlatformUtils.getInstance().save("login-gleevisitor", "{\"openId\":\"nobody\"}");
        assertEquals("unknown openId", login().await().error.message);
    }
}
