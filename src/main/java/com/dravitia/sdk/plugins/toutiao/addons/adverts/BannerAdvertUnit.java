/*
 * Wraps one banner express ad from the TTAdNative SDK in the BaseAdvertUnit lifecycle of init,
 * load, show, hide and destroy. initWithSDK must run before load, since load requests the ad
 * through the stored TTAdNative. load fetches one ad at expressViewWidth by expressViewHeight.
 * render then runs on the UI thread and puts the rendered view into mExpressContainer, a full-size
 * RelativeLayout added to the main view group and kept hidden. show and hide only toggle that
 * container's visibility. setStyle sets the request size and the container's offset and gravity,
 * so a new size applies from the next load.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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

public class BannerAdvertUnit extends BaseAdvertUnit {

  protected String TAG = "BannerAdvertUnit";
  protected TTAdNative mTTAdNative = null;
  /**
   * The single loaded ad; null until the first ad arrives, and destroyed when a newer load
   * replaces it or the unit is destroyed.
   */
  private TTNativeExpressAd mTTAd;
  /**
   * Created lazily by setStyle or by the first successful render and shared by both; it stays in
   * the main view group until onDestroy.
   */
  private RelativeLayout mExpressContainer;
  private float expressViewWidth = ScreenUtils.getScreenWidth();
  /**
   * 200 only until setStyle runs; after that, a missing or non-positive style height makes it 0.
   */
  private float expressViewHeight = 200;

  /**
   * Must be called before load, which dereferences mTTAdNative; it also sets advertType to the
   * banner name.
   */
  public void initWithSDK(String sdkName, TTAdNative adAdapter) {
    this.sdkName = sdkName;
    this.advertType = "BannerAdvert";
    this.mTTAdNative = adAdapter;
  }

  @Override
  public void init(AdCreateInfo adInfo, TaskCallback<AnyResult> callback) {
    // Reports success right after the base init; no ad is requested until load.
    super.init(adInfo, callback);
    callback.onSuccess(AnyResult.defaultValue);
  }

  @Override
  public void load(AnyParams params, final TaskCallback<AnyResult> callbacks) {
    // One ad is requested at the size current at call time, so setStyle must run before load for a
    // new size to apply.
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(placementId)
        .setAdCount(1)
        .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
        .build();
    loadExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int errCode, String errMsg) {
        Log.e("tag", errMsg);
        // Clears any earlier rendered banner from the container, so a failed reload does not leave
        // the old view in place.
        if (mExpressContainer != null)              //释放资源
          mExpressContainer.removeAllViews();
        callbacks.onFailed(
            new ErrorInfo(errMsg, "ADVERT_LOAD_ERROR_FAILED", errCode));
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as a load failure, reported without an SDK error code.
        if (ads == null || ads.size() == 0) {
          callbacks.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
          return;
        }
        // Only the first ad is kept, and it replaces any earlier one, which is destroyed.
        if (mTTAd != null)
          mTTAd.destroy();
        mTTAd = ads.get(0);
        // Rotation interval of 30 * 1000 = 30000 ms.
        mTTAd.setSlideIntervalTime(30 * 1000);
        // Rendering touches views, so it is posted to the UI thread; the load callback completes
        // only from render's listener, on render success or render failure.
        PluginHelper.runOnUiThreadSafe(new Runnable() {
          public void run() {
            render(callbacks);
          }
        });
      }
    });
  }

  /**
   * Sends the request for the express ad; the feed unit asks for a native express ad instead.
   */
  protected void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
    mTTAdNative.loadBannerExpressAd(adSlot, listener);
  }

  /**
   * Requires mTTAd to be set; the outcome of the load reaches callbacks through the interaction
   * listener.
   */
  public void render(final TaskCallback<AnyResult> callbacks) {
    System.out.println("banner render");
    mTTAd.render();
    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int i) {

      }

      @Override
      public void onAdShow(View view, int i) {
      }

      @Override
      public void onRenderFail(View view, String s, int i) {
        System.out.println("banner load success");
        callbacks.onFailed(
            new ErrorInfo(s, "ADVERT_LOAD_ERROR_FAILED"));
      }

      @Override
      public void onRenderSuccess(View view, float v, float v1) {
        // A container created here is anchored to the bottom; one that already exists keeps its
        // settings and only loses its old banner.
        if (mExpressContainer == null) {
          mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
          PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
        } else {
          mExpressContainer.removeAllViews();
        }
        // The rendered banner stays hidden until show makes the container visible.
        mExpressContainer.setVisibility(View.GONE);
        mExpressContainer.addView(view);
        System.out.println("banner load success");
        callbacks.onSuccess(AnyResult.defaultValue);
      }
    });
    bindDislike(mTTAd);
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

  @Override
  public void show(AnyParams params, final TaskCallback<ShowAdUnityResult> callback) {
    // show needs a loaded ad and an existing container, which a successful render or setStyle
    // provides.
    if (mTTAd == null) {    //先加载广告
      callback.onFailed(new ErrorInfo("请先加载广告..", "ADVERT_LOAD_ERROR_FAILED"));
      return;
    }
    // The shown event is sent before the container check, so it goes out even when show then
    // fails.
    callback.onEvent(new TaskEventBundle<>("OnAdvertShown", AnyResult.defaultValue));
    if (mExpressContainer != null) {
      mExpressContainer.setVisibility(View.VISIBLE);
      callback.onSuccess(new ShowAdUnityResult());
      System.out.println("banner show success");
    } else {
      callback.onFailed(new ErrorInfo("广告show失败..", "ADVERT_LOAD_ERROR_FAILED"));
    }

  }

  @Override
  public void hide() {
    // Hiding keeps both the view and the ad, so a later show reveals the same banner without
    // reloading.
    if (mTTAd != null && mExpressContainer != null) //隐藏广告
      mExpressContainer.setVisibility(View.GONE);
  }

  private void bindAdListener(TTNativeExpressAd ad) {
  }

  @Override
  public void setStyle(AdUnitStyle style) {
    Log.e("Banner Advert Unit =>", "设置style");
    // Creating the container here lets position and gravity be applied before any load.
    if (mExpressContainer == null) {
      mExpressContainer = new RelativeLayout(PluginHelper.getMainActivity());
      PluginHelper.getMainViewGroup().addView(mExpressContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    this.style = style;
    // Width falls back to the screen width when missing or not positive; for example, width 0
    // gives the full screen width.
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

    // x >= 0 sets an absolute X offset; -1 means left, -2 means center, and null or any other
    // negative means right. For example, x = -5 gives right gravity.
    if (this.style.x != null && this.style.x.intValue() >= 0)
      mExpressContainer.setX(this.style.x.intValue());
    else if (this.style.x != null && this.style.x.intValue() == -1)
      mExpressContainer.setHorizontalGravity(Gravity.LEFT);
    else if (this.style.x != null && this.style.x.intValue() == -2)
      mExpressContainer.setHorizontalGravity(Gravity.CENTER);
    else
      mExpressContainer.setHorizontalGravity(Gravity.RIGHT);

    // y uses the same codes: >= 0 sets an absolute Y, -1 means bottom, -2 means center, and
    // anything else means top.
    if (this.style.y != null && this.style.y.intValue() >= 0)
      mExpressContainer.setY(this.style.y.intValue());
    else if (this.style.y != null && this.style.y.intValue() == -1)
      mExpressContainer.setVerticalGravity(Gravity.BOTTOM);
    else if (this.style.y != null && this.style.y.intValue() == -2)
      mExpressContainer.setVerticalGravity(Gravity.CENTER);
    else
      mExpressContainer.setVerticalGravity(Gravity.TOP);
  }

  @Override
  protected void onDestroy() {
    // Destroys the ad and removes the container from the main view group.
    super.onDestroy();
    if (mTTAd != null) {
      mTTAd.destroy();
    }
    if (mExpressContainer != null)
      PluginHelper.getMainViewGroup().removeView(mExpressContainer);
  }

  protected Context getContext() {
    return PluginHelper.getMainActivity();
  }

  /**
   * Selecting a dislike reason removes the rendered banner from the container; cancel and refuse
   * do nothing.
   */
  private void bindDislike(TTNativeExpressAd ad) {
    ad.setDislikeCallback(PluginHelper.getMainActivity(), new TTAdDislike.DislikeInteractionCallback() {
      @Override
      public void onSelected(int i, String s) {
        //在这里可以移除广告
        if (mExpressContainer != null)
          mExpressContainer.removeAllViews();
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
