package com.dravitia.androidlibs;

import android.util.Log;

/**
 * A Runnable whose work is in safeRun(); what it throws is logged, not passed on.
 */
public abstract class SafeRunnable implements Runnable {
    protected static final String TAG = "SafeRunnable";

    public abstract void safeRun();

    @Override
    public void run() {
        // Only Exception is caught; Errors still reach the running thread.
        try {
            safeRun();
        } catch (Exception e) {
            Log.e(TAG, "run: ", e);
        }
    }
}
