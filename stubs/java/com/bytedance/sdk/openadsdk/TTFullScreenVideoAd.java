// Stand-in for the ad SDK's TTFullScreenVideoAd: showing plays through at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        // Unlike in the real SDK, no video opens; show, complete and close are just posted at
        // once.
        TTAdSdk.post(l::onAdShow, 0);
        TTAdSdk.post(l::onVideoComplete, 0);
        TTAdSdk.post(l::onAdClose, 0);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
