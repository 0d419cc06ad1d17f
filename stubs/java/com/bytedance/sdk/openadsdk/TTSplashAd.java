// Stand-in for the ad SDK's TTSplashAd: a plain View that runs its time out, or is skipped by a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    /** How long the splash shows before onAdTimeOver. */
    static final long AD_TIME_MILLIS = 3000;

    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(0xFF2E8B57); // placeholder creative: a solid green screen
        view.setOnClickListener(v -> TTAdSdk.post(listener::onAdSkip, 0));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        TTAdSdk.post(() -> listener.onAdShow(view, 2), 0);
        // Posted even if a click skips first, so onAdSkip can be followed by onAdTimeOver.
        TTAdSdk.post(listener::onAdTimeOver, AD_TIME_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
