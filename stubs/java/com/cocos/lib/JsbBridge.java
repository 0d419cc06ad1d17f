// Stand-in for the Cocos engine's script bridge: prints each message and keeps it in messages.
package com.cocos.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsbBridge {
    /** Every message sent, as "arg0 arg1". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public static void sendToScript(String arg0, String arg1) {
        System.out.println("[JsbBridge] " + arg0 + " " + arg1);
        messages.add(arg0 + " " + arg1);
    }
}
