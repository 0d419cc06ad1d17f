// Stand-in for the Cocos engine's CocosHelper: its game thread and the safe-area insets.
package com.cocos.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CocosHelper {
    /** top, left, bottom, right: zero unless a test or the start sets them. */
    public static float[] safeArea = new float[4];

    /** One daemon thread, so it never keeps the JVM alive. */
    private static final ExecutorService gameThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GameThread");
        t.setDaemon(true);
        return t;
    });

    public static void runOnGameThread(Runnable runnable) {
        gameThread.execute(runnable);
    }

    public static float[] getSafeArea() {
        return safeArea;
    }
}
