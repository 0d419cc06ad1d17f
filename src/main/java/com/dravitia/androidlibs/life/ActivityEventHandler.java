package com.dravitia.androidlibs.life;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Main activity events the SDK side wants to hear of.
 */
public interface ActivityEventHandler {
    /**
     * Called through ActivityLifeManager's dispatcher, which passes every argument unchanged to
     * each handler.
     */
    void onMainActivityCreated(Activity activity, Bundle savedInstanceState);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onKeyDown(Activity activity, int keyCode, KeyEvent event);
}
