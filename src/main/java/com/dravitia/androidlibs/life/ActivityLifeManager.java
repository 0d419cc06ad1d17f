/*
 * Fans out the main activity's events to the handlers that have been added. Handlers join through
 * addActivityEventHandler. The activity side is given the single dispatcher from
 * getActivityEventHandler and calls its methods, and each method loops over the handler list.
 * Because the list is copy-on-write, a handler added while an event is being dispatched is not
 * reached by that loop.
 */
package com.dravitia.androidlibs.life;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Takes the main activity's events and hands each to every added handler, in the order added.
 */
public class ActivityLifeManager {
    protected static ActivityLifeManager instance = new ActivityLifeManager();

    public static ActivityLifeManager getInstance() {
        return instance;
    }

    /**
     * Duplicates are kept, so a handler added twice is called twice for each event.
     */
    protected final CopyOnWriteArrayList<ActivityEventHandler> handlers = new CopyOnWriteArrayList<>();

    /**
     * If a handler throws, the exception leaves the loop, and the handlers after it miss that
     * event.
     */
    protected final ActivityEventHandler dispatcher = new ActivityEventHandler() {
        @Override
        public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityEventHandler h : handlers) h.onMainActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            for (ActivityEventHandler h : handlers) h.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

        @Override
        public void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
            for (ActivityEventHandler h : handlers) h.onKeyDown(activity, keyCode, event);
        }
    };

    public void addActivityEventHandler(ActivityEventHandler handler) {
        handlers.add(handler);
    }

    public ActivityEventHandler getActivityEventHandler() {
        return dispatcher;
    }
}
