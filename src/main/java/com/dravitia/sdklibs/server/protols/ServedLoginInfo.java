package com.dravitia.sdklibs.server.protols;

/**
 * Login parameters from the game: the login node sent to the account server.
 */
public class ServedLoginInfo {
    /**
     * A public field, so fastjson reads and writes it without accessors.
     */
    public String loginNode;
}
