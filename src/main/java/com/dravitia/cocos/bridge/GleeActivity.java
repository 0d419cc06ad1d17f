/*
 * Runs the main Cocos activity and shows a launching overlay with a spinning icon while the game
 * loads. When progress arrives, the spinner is swapped for a progress bar and a percentage, and
 * the overlay fades out on completion. Static callbacks reach the live activity through the static
 * instance set in onCreate, and the work is posted to the UI thread. The back key opens an exit
 * confirmation. A confirmed exit finishes the activity while the overlay still exists, and
 * otherwise emits "app:exit" on the game thread. onCreate also notifies ActivityLifeManager,
 * allows layout into the display cutout on P and later, and requests the runtime permissions
 * listed by the "bus" plugin.
 */
package com.dravitia.cocos.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.dravitia.androidlibs.Callback;
import com.dravitia.androidlibs.SimpleWidgets;
import com.dravitia.androidlibs.life.ActivityLifeManager;
import com.dravitia.sdk.isdkplugin.common.PluginManager;
import com.dravitia.sdklibs.utils.PluginHelper;

public class GleeActivity extends CocosActivity {
    /**
     * Takes the simple name of CocosActivity, not of this class, so logs carry the "CocosActivity"
     * tag.
     */
    private static final String TAG = CocosActivity.class.getSimpleName();
    /**
     * Set in onCreate. The static callbacks do nothing while it is null.
     */
    public static GleeActivity instance = null;
    /**
     * Non-null only while the overlay is present. hideLaunchingView clears it after the fade, and
     * onBackPressed uses it to pick the exit path.
     */
    protected View mLaunchingView;

    public static void onLoadingCompleteCallback () {
        final GleeActivity activity = instance;
        if (activity != null) {
            // The captured activity posts the runnable, but the runnable reads the static instance
            // again when it runs.
            activity.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingComplete();
                }
            });
        }
    }

    public static void onLoadingProgressCallback (final int progress, final int total) {
        if (instance != null) {
            // Posts through PluginHelper's helper rather than the activity's own
            // runOnUiThreadSafe.
            PluginHelper.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    instance.onLoadingProgress(progress, total);
                }
            });
        }
    }

    public static void onCheckUpdateCallback () {
    }

    public static void onFileListDownloadCompleteCallback () {
    }



    protected void onLoadingComplete() {
        hideLaunchingView();
    }


    /**
     * Wraps the runnable so an exception in it is logged instead of propagating on the UI thread.
     */
    public void runOnUiThreadSafe(Runnable runnable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.e(TAG, "runOnUiThread: ", e);
                }
            }
        });
    }

    protected void setLaunchingView(View view) {
        mLaunchingView = view;
    }



    @Override
    public void onBackPressed() {
        runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                // The dialog texts come from the resources of the activity returned by
                // PluginHelper.getMainActivity.
                String exit_dialog_message = PluginHelper.getMainActivity().getResources().getString(R.string.exit_dialog_message);
                String exit_dialog_title = PluginHelper.getMainActivity().getResources().getString(R.string.exit_dialog_title);
                String exit_dialog_ok = PluginHelper.getMainActivity().getResources().getString(R.string.exit_dialog_ok);
                String exit_dialog_cancel = PluginHelper.getMainActivity().getResources().getString(R.string.exit_dialog_cancel);
                SimpleWidgets.ShowConfirmDialogParams params = new SimpleWidgets.ShowConfirmDialogParams(exit_dialog_message, exit_dialog_title, exit_dialog_ok, exit_dialog_cancel);
                SimpleWidgets.getInstance().showConfirm(params,
                        new Callback.One<SimpleWidgets.ShowConfirmResult>() {
                            @Override
                            public void execute(SimpleWidgets.ShowConfirmResult showConfirmResult) {

                                // Only a confirmed result acts, and cancelling leaves the app
                                // running.
                                if (showConfirmResult.isOk) {
                                    // 启动页仍在显示时直接关闭，否则交给游戏侧处理退出
                                    if (mLaunchingView != null) {
                                        runOnUiThreadSafe(new Runnable() {
                                            @Override
                                            public void run() {
                                                instance.finish();
                                            }
                                        });
                                    } else {
                                        // The exit event is emitted on the game thread so the game
                                        // side handles shutdown.
                                        CocosHelper.runOnGameThread(() -> CocosBridgeAPI.onEmit("app:exit", "{}"));
                                    }

                                }
                            }
                        });
            }
        });

    }


    public void showLaunchingView() {
        // Prevents a second overlay from being inflated and stacked on top.
        if (mLaunchingView != null) return;
        LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLaunchingView = mInflater.inflate(R.layout.launching_view, null);


        ImageView loading_icon = mLaunchingView.findViewById(R.id.loading_icon);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        loading_icon.startAnimation(rotateAnimation);

        // Passes the new view through setLaunchingView so that an override of it is also invoked.
        setLaunchingView(mLaunchingView);

        if (mLaunchingView != null) {
            // The overlay fills the whole content area.
            addContentView(mLaunchingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    public void hideLaunchingView() {
        if (mLaunchingView != null) {
            instance.runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {

                    // Fades the overlay over 250 ms. After the same 250 ms delay, the view is
                    // hidden and the field is cleared so later checks see no overlay.
                    mLaunchingView.animate().alpha(0.0f).setDuration(250).start();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Checks the field again because an earlier scheduled hide may already
                            // have cleared it.
                            if (mLaunchingView != null) {
                                mLaunchingView.clearAnimation();
                                mLaunchingView.setVisibility(View.GONE);
                                mLaunchingView = null;
                            }
                        }
                    }, 250);
                }
            });
        }
    }


    protected void onLoadingProgress (final int progress, final int total) {
        runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                // Precondition: the overlay must still exist, because every lookup here
                // dereferences mLaunchingView.
                TextView checkUpdate = mLaunchingView.findViewById(R.id.check_update);
                checkUpdate.setVisibility(View.GONE);

                ImageView loading_icon = mLaunchingView.findViewById(R.id.loading_icon);
                loading_icon.setVisibility(View.GONE);
                loading_icon.animate().alpha(0.0f).setDuration(50).start();

                ProgressBar progressBar = mLaunchingView.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(total);
                progressBar.setProgress(progress);

                TextView textView = mLaunchingView.findViewById(R.id.textView);
                textView.setVisibility(View.VISIBLE);

                // Integer percentage, so progress 37 of total 150 gives 3700 / 150 = 24, shown as
                // "24%". A total of 0 throws ArithmeticException, which runOnUiThreadSafe catches
                // and logs.
                int percent = progress * 100 / total;
                textView.setText(percent + "%");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The lifecycle manager receives permission results after the framework's own handling.
        ActivityLifeManager.getInstance().getActivityEventHandler().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The instance is published, and the lifecycle manager notified, before super.onCreate
        // runs.
        instance = this;
        ActivityLifeManager.getInstance().getActivityEventHandler().onMainActivityCreated(this, savedInstanceState);

        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //全面屏适配刘海屏
            Window window = getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Short-edges mode lets the content extend into the cutout area along the short edges
            // of the screen.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }

        // The overlay is added after super.onCreate, on top of the activity's content.
        showLaunchingView();

        // 需要权限申请
        String[] permissions = PluginManager.getInstance().getPlugin("bus").getSDKSystem()
                .getRequiredPermissionsInfo().getDynamicPermissions();
        // Permissions are requested only on M and later and only when the list is non-empty. The
        // request code is 0, and results come back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.length > 0) {
                requestPermissions(permissions, 0);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lifecycle manager sees every key event before any handling here.
        ActivityLifeManager.getInstance().getActivityEventHandler().onKeyDown(this, keyCode, event);
        // The back key is always consumed by returning true and routed to onBackPressed, whose
        // exceptions are printed. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
