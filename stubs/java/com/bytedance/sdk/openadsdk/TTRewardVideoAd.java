// Stand-in for the ad SDK's TTRewardVideoAd: showing plays through at once and grants the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        TTAdSdk.post(l::onAdShow, 0);
        TTAdSdk.post(l::onVideoComplete, 0);
        // The reward is always verified with the slot's own amount and name, while in the real SDK
        // its server decides.
        TTAdSdk.post(() -> l.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, ""), 0);
        TTAdSdk.post(l::onAdClose, 0);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message);

        void onSkippedVideo();
    }
}
