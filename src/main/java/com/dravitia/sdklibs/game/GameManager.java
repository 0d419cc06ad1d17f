package com.dravitia.sdklibs.game;

import com.dravitia.sdklibs.server.protols.LoginServerResult;

/**
 * Holds the game's info and the logged-in user's session data (null before a login).
 */
public class GameManager {
    /**
     * One instance for the whole process, created when the class loads.
     */
    protected static GameManager instance = new GameManager();

    public static GameManager getInstance() {
        return instance;
    }

    protected final GameInfo gameInfo = new GameInfo();
    /**
     * volatile, so a session set on one thread, e.g. an OkHttp callback, is seen by the others.
     */
    protected volatile LoginServerResult.ServerData userSessionData;

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public LoginServerResult.ServerData getUserSessionData() {
        return userSessionData;
    }

    public void setUserSessionData(LoginServerResult.ServerData data) {
        userSessionData = data;
    }
}
