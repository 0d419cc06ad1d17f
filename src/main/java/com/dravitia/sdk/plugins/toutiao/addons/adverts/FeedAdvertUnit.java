package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Feed unit: a native express ad. Only the request differs from the banner; rendering into the
 * container, show, hide, style and destroy are the banner's.
 */
public class FeedAdvertUnit extends BannerAdvertUnit {

  @Override
  public void initWithSDK(String sdkName, TTAdNative adAdapter) {
    super.initWithSDK(sdkName, adAdapter);
    // Set after super.initWithSDK, so this value is the one that stays.
    this.advertType = "FeedAdvert";
  }

  @Override
  protected void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
    // Uses a native express load instead of the banner's request. The listener is the banner's.
    mTTAdNative.loadNativeExpressAd(adSlot, listener);
  }
}
