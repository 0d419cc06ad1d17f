/*
 * Wraps one interstitial express ad from the TTAdNative SDK in the BaseAdvertUnit lifecycle.
 * initWithSDK must run first, because load requests the ad through the stored TTAdNative. load
 * only fetches and stores the ad. show renders it and, once rendering succeeds, presents it on the
 * main activity, so the show callback completes on render success or render failure. setStyle only
 * sets the size used by the next load request, and hide does nothing.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit;
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyParams;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;
import com.dravitia.sdklibs.utils.PluginHelper;
import com.linsh.utilseverywhere.ScreenUtils;

import java.util.List;

public class InterstitialAdvertUnit extends BaseAdvertUnit {

  protected String TAG = "InterstitialAdvertUnit";
  protected TTAdNative mTTAdNative = null;
  /**
   * Latest loaded ad; a successful load replaces it, and onDestroy destroys it.
   */
  private TTNativeExpressAd mTTAd;
  private float expressViewWidth = ScreenUtils.getScreenWidth();
  /**
   * Stays 0 whenever no positive style height has been set.
   */
  private float expressViewHeight = 0;

  /**
   * Must be called before load, which dereferences mTTAdNative.
   */
  public void initWithSDK(String sdkName, TTAdNative adAdapter) {
    this.sdkName = sdkName;
    this.advertType = "InterstitialAdvert";
    this.mTTAdNative = adAdapter;
  }

  @Override
  public void init(AdCreateInfo adInfo, TaskCallback<AnyResult> callback) {
    super.init(adInfo, callback);
    callback.onSuccess(AnyResult.defaultValue);
  }

  @Override
  public void load(AnyParams params, final TaskCallback<AnyResult> taskCallback) {
    // Requests a single ad at the size current at call time, so setStyle must run before load for
    // a new size to apply.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(placementId)
        .setAdCount(1)
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .build();
    mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

      @Override
      public void onError(int i, String s) {
        // The SDK error code travels with the failure.
        taskCallback.onFailed(
            new ErrorInfo(s, "ADVERT_LOAD_ERROR_FAILED", i));
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
          taskCallback.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
          return;
        }
        // Only the first ad is kept, and the one it replaces is destroyed. Load succeeds without
        // rendering; rendering waits until show.
        if (mTTAd != null)
          mTTAd.destroy();
        mTTAd = ads.get(0);
        taskCallback.onSuccess(AnyResult.defaultValue);
      }
    });
  }

  @Override
  public void show(AnyParams params, final TaskCallback<ShowAdUnityResult> taskCallback) {
    // Without a prior successful load, show fails at once.
    if (mTTAd == null) {
      taskCallback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
      return;
    }
    // Rendering starts on every show, so showing the same loaded ad twice renders it again.
    mTTAd.render();
    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {

      }

      @Override
      public void onAdShow(View view, int type) {
        // OnAdvertShown is sent when the SDK reports the ad on screen, not when show is called.
        taskCallback.onEvent(new TaskEventBundle<>("OnAdvertShown", AnyResult.defaultValue));
      }

      @Override
      public void onAdDismiss() {

      }

      @Override
      public void onRenderFail(View view, String s, int i) {
        // A render failure ends the show task as failed; the stored ad is kept.
        taskCallback.onFailed(new ErrorInfo(s, "ADVERT_LOAD_ERROR_FAILED"));
      }

      @Override
      public void onRenderSuccess(View view, float v, float v1) {
        // The ad is presented on the main activity only after rendering succeeds, and show
        // succeeds at that moment, before the user closes the ad.
        mTTAd.showInteractionExpressAd(PluginHelper.getMainActivity());
        taskCallback.onSuccess(new ShowAdUnityResult());
      }
    });
    // The dislike callback bound here does nothing on any choice.
    bindDislike(mTTAd, false);
    // Only download-type ads get a download listener, and each of its methods is empty.
    if (mTTAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
      return;
    mTTAd.setDownloadListener(new TTAppDownloadListener() {
      public void onIdle() {

      }

      @Override
      public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

      }

      @Override
      public void onDownloadFinished(long totalBytes, String fileName, String appName) {

      }

      @Override
      public void onInstalled(String fileName, String appName) {

      }
    });
  }

  /**
   * The unit holds no view of its own, so there is nothing to hide.
   */
  @Override
  public void hide() {

  }

  @Override
  protected void onDestroy() {
    // Destroys the ad; the field itself stays set.
    super.onDestroy();
    if (mTTAd != null) {    //调用destory()方法释放
      mTTAd.destroy();
    }
  }

  @Override
  public void setStyle(AdUnitStyle style) {
    this.style = style;
    // Width falls back to the screen width when missing or not positive.
    if (this.style.width != null && this.style.width > 0)
      expressViewWidth = this.style.width;
    else {
      expressViewWidth = ScreenUtils.getScreenWidth();
    }

    if (this.style.height != null && this.style.height > 0) {
      expressViewHeight = this.style.height;
    } else {
      expressViewHeight = 0;
    }
  }

  private void bindAdListener(TTNativeExpressAd ad) {
  }

  protected Context getContext() {
    return PluginHelper.getMainActivity();
  }

  private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
    ad.setDislikeCallback(PluginHelper.getMainActivity(), new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int i, String s) {
        //在这里可以移除广告
      }

      @Override
      public void onCancel() {

      }

      @Override
      public void onRefuse() {

      }
    });
  }
}
