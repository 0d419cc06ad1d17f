// Stand-in for the ad SDK's TTAdManager: makes the TTAdNative that serves every load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

public class TTAdManager {
    /** The ads' views are made on this context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            /** An empty, null or "null" code id gets onError; any other gets one ad. */
            private boolean noAd(AdSlot slot) {
                return slot.codeId == null || slot.codeId.isEmpty() || "null".equals(slot.codeId);
            }

            private String noAdMessage(AdSlot slot) {
                return "no ad for code id: " + slot.codeId;
            }

            @Override
            public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
                if (noAd(slot)) {
                    // The code -1 and this message are fixed here, while the real SDK reports the
                    // error that its ad request got.
                    TTAdSdk.post(() -> listener.onError(-1, noAdMessage(slot)), 0);
                    return;
                }
                TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                TTAdSdk.post(() -> listener.onRewardVideoAdLoad(ad), 0);
                // The cached callback comes straight after the load with nothing downloaded, while
                // the real SDK calls it once the video is fetched.
                TTAdSdk.post(listener::onRewardVideoCached, 0);
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
                if (noAd(slot)) {
                    TTAdSdk.post(() -> listener.onError(-1, noAdMessage(slot)), 0);
                    return;
                }
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                TTAdSdk.post(() -> listener.onFullScreenVideoAdLoad(ad), 0);
                TTAdSdk.post(listener::onFullScreenVideoCached, 0);
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                loadExpressAd(slot, listener);
            }

            @Override
            public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                loadExpressAd(slot, listener);
            }

            @Override
            public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                loadExpressAd(slot, listener);
            }

            private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                if (noAd(slot)) {
                    TTAdSdk.post(() -> listener.onError(-1, noAdMessage(slot)), 0);
                    return;
                }
                TTNativeExpressAd ad = new TTNativeExpressAd(context, slot);
                // The list always holds one ad, whatever count the slot asked for.
                TTAdSdk.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)), 0);
            }

            /** The timeout is not used: the stand-in always answers at once. */
            @Override
            public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
                if (noAd(slot)) {
                    TTAdSdk.post(() -> listener.onError(-1, noAdMessage(slot)), 0);
                    return;
                }
                TTAdSdk.post(() -> listener.onSplashAdLoad(new TTSplashAd(context)), 0);
            }
        };
    }
}
