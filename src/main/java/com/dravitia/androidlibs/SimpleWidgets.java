/*
 * Shows a confirm dialog with a title, a message and two buttons on top of the main activity, then
 * reports which button was pressed. The dialog is built from a ShowConfirmDialogParams, and the
 * answer comes back later as a ShowConfirmResult through the callback, from inside the button's
 * click listener. Other code reaches the shared instance through getInstance.
 */
package com.dravitia.androidlibs;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dravitia.sdklibs.utils.PluginHelper;

/**
 * Simple dialogs over the main activity. Call on the UI thread.
 */
public class SimpleWidgets {
    /**
     * Created when the class loads. getInstance returns whatever this protected field holds, so a
     * subclass or a test can swap it.
     */
    protected static SimpleWidgets instance = new SimpleWidgets();

    public static SimpleWidgets getInstance() {
        return instance;
    }

    public static class ShowConfirmDialogParams {
        public String message;
        public String title;
        public String ok;
        public String cancel;

        public ShowConfirmDialogParams(String message, String title, String ok, String cancel) {
            this.message = message;
            this.title = title;
            this.ok = ok;
            this.cancel = cancel;
        }
    }

    public static class ShowConfirmResult {
        public boolean isOk;

        public ShowConfirmResult(boolean isOk) {
            this.isOk = isOk;
        }
    }

    /**
     * Returns as soon as the dialog is shown. The result comes only from a button click, so if the
     * dialog is dismissed another way, such as by the back key, neither listener runs and the
     * callback is never called.
     */
    public void showConfirm(ShowConfirmDialogParams params, final Callback.One<ShowConfirmResult> callback) {
        new AlertDialog.Builder(PluginHelper.getMainActivity())
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive (ok) button gives isOk true.
                        callback.execute(new ShowConfirmResult(true));
                    }
                })
                .setNegativeButton(params.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative (cancel) button gives isOk false.
                        callback.execute(new ShowConfirmResult(false));
                    }
                })
                .show();
    }
}
