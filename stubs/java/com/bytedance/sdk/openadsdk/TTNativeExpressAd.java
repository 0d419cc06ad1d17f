// Stand-in for the ad SDK's TTNativeExpressAd: render() makes a plain View, shown in a Dialog for interstitials.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The listener is read when the post runs, since the units set it after calling render(). */
    public void render() {
        TTAdSdk.post(() -> {
            view = new View(context);
            view.setBackgroundColor(0xFF3A7BD5); // placeholder creative: a solid blue block
            listener.onRenderSuccess(view, slot.expressViewWidth, slot.expressViewHeight);
        }, 0);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int intervalMillis) {
    }

    /**
     * Ignored: the dislike callback is never called here, unlike the real SDK.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Not a download ad. */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        TTAdSdk.post(() -> listener.onAdShow(view, getInteractionType()), 0);
    }

    public void destroy() {
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
