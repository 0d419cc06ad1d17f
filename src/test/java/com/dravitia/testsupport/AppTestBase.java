/*
 * Base for every test class here. It runs under Robolectric, starts the GameServer once per class,
 * and before each test clears the bridge's saved activity and recorded messages. Tests launch
 * GleeActivity through launch, wait with await, which idles the main looper between polls, find
 * posted logs with logged, and collect callbacks in Outcome.
 */
package com.dravitia.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cocos.lib.JsbBridge;
import com.dravitia.cocos.bridge.CocosActivityProxy;
import com.dravitia.cocos.bridge.GleeActivity;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.stubs.GameServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as the host starts it: server stand-in up before Robolectric creates GleeApplication. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        GameServer.start();
    }

    @Before
    public void forgetLastActivity() {
        // One process, many activities: the bridge keeps the first main activity it saw.
        CocosActivityProxy.currentActivity = null;
        // Messages left over from an earlier test would satisfy the contains checks that wait on
        // the bridge.
        JsbBridge.messages.clear();
    }

    public static ActivityController<GleeActivity> launch() {
        // setup takes the activity through create, start, post-create, resume and visible; the
        // caller keeps the controller for later lifecycle steps.
        return Robolectric.buildActivity(GleeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
    }

    /** Runs the main looper until the condition holds, for up to the given seconds. */
    public static void await(double seconds, BooleanSupplier condition) {
        // The deadline is computed once, for example now plus 5000 ms for five seconds. The
        // condition is tested after each idle, so one that is already true returns at once, and
        // the timeout assertion runs only after a failed test.
        for (long end = System.currentTimeMillis() + (long) (seconds * 1000); ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The short sleep gives the server and background threads time to progress between
                // polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is turned into an unchecked exception, so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
    }

    public static void await(BooleanSupplier condition) {
        await(5, condition);
    }

    /** The data of the newest common log whose data has the field with that value. */
    public static JSONObject logged(String field, Object value) {
        // A one-element array lets the lambda store the match, because captured locals must be
        // effectively final.
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            // The list is copied first, so bodies the server adds during the scan cannot disturb
            // the loop.
            List<String> bodies = new ArrayList<>(GameServer.bodies("log/commonCommit"));
            // Scans from newest to oldest and stops at the first match; with three bodies it
            // checks index 2, then 1, then 0.
            for (int i = bodies.size() - 1; i >= 0 && found[0] == null; i--) {
                JSONObject log = JSON.parseObject(bodies.get(i));
                // Calling equals on the argument means a body whose data lacks the field simply
                // does not match.
                if (value.equals(log.getJSONObject("data").get(field))) found[0] = log;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Records how a task ended. */
    public static class Outcome<T> implements TaskCallback<T> {
        /**
         * These fields are volatile because callbacks can arrive on other threads while the test
         * thread polls.
         */
        public volatile T result;
        public volatile ErrorInfo error;
        /**
         * done is written after result or error, so once await sees it, the outcome can be read.
         */
        public volatile boolean done;
        public final List<String> events = new ArrayList<>();

        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        public void onFailed(ErrorInfo error) {
            this.error = error;
            done = true;
        }

        public void onEvent(TaskEventBundle bundle) {
            events.add(bundle.name);
        }

        /**
         * Waits up to five seconds and returns itself, so calls can be chained as in
         * login().await().result.
         */
        public Outcome<T> await() {
            AppTestBase.await(() -> done);
            return this;
        }
    }
}
