/*
 * Loads and shows one splash ad from the TTAdNative SDK through the BaseAdvertUnit lifecycle. load
 * rejects overlapping calls through isLoading. loadCount tags each request, so only the newest one
 * can finish the load task, whether by error, by timeout after AD_TIME_OUT ms, or by a loaded ad.
 * show adds the ad's splash view to the main view group on the UI thread and ends the show task
 * when the user skips or the ad's time runs out; removeView then clears the show flags.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dravitia.androidlibs.ResUtil;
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

public class SplashAdvertUnit extends BaseAdvertUnit {

  protected String TAG = "SplashAdvertUnit";
  /**
   * Timeout in milliseconds passed with each splash request; 3000 ms is 3 seconds.
   */
  protected static int AD_TIME_OUT = 3000;
  protected TTAdNative mTTAdNative = null;
  /**
   * Last ad delivered by the SDK; a newer load replaces it, and show reads it.
   */
  protected TTSplashAd mRawAd = null;
  /**
   * True from load until that load's first outcome; a second load in that time fails with a
   * duplicate-loading error.
   */
  protected boolean isLoading = false;
  /**
   * Set when show starts and cleared only by removeView, so a second show before skip or time-over
   * fails.
   */
  protected boolean isLoadingView = false;
  /**
   * Set by the SDK's onAdShow and cleared in removeView or on a null load result; hide acts only
   * while it is true.
   */
  protected boolean isViewLoaded = false;
  /**
   * Counts the loads, so a late answer to an earlier, timed-out load cannot end the current one.
   */
  protected int loadCount = 0;

  /**
   * The splash view currently in the main view group, or null; while set, it blocks another show.
   */
  protected View splashView = null;

  public void initWithSDK(String sdkName, TTAdNative adAdapter) {
    this.sdkName = sdkName;
    this.advertType = "SplashAdvert";
    this.mTTAdNative = adAdapter;
  }

  @Override
  public void init(AdCreateInfo adInfo, TaskCallback<AnyResult> callback) {
    super.init(adInfo, callback);
    callback.onSuccess(AnyResult.defaultValue);
  }

  protected Context getContext() {
    return PluginHelper.getMainActivity();
  }

  @Override
  public void load(AnyParams params, final TaskCallback<AnyResult> callbacks) {
    if (isLoading) {
      callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_already_loading")), "ADVERT_LOAD_ERROR_DUPLICATE_LOADING"));
      return;
    }

    isLoading = true;
    // Pre-increment gives each load a new number; with loads 1 and 2, a late answer to load 1 sees
    // loadCount 2 and is ignored.
    final int thisLoad = ++loadCount;

    //创建AdSlot对象
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(placementId) //广告位id
        .setSupportDeepLink(true)
        .setImageAcceptedSize(1080, 1920)
        .setRewardName("钻石") //奖励的名称
        .setRewardAmount(1)   //奖励的数量
        .setUserID("user123")//用户id,必传参数
        .setMediaExtra("media_extra") //附加参数，可选
        .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
        .build();

    //请求广告
    SplashAdvertUnit self = this;
    mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.d(TAG, message);
        // Each callback clears isLoading only if it is still set for this load. The load callback
        // thus completes at most once, even if error, timeout and load all arrive.
        if (self.isLoading && thisLoad == self.loadCount) {
          self.isLoading = false;
          callbacks.onFailed(new ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code));
        }
      }

      @Override
      public void onTimeout() {
        if (self.isLoading && thisLoad == self.loadCount) {
          self.isLoading = false;
          callbacks.onFailed(new ErrorInfo(PluginHelper.getStringXMLString(ResUtil.getStringId(getContext(), "toutiao_advert_load_timeout")), "ADVERT_LOAD_ERROR_TIMEOUT"));
        }
      }

      @Override
      public void onSplashAdLoad(TTSplashAd ad) {
        Log.d(TAG, "advert loaded: " + self.placementId);

        // A null ad fails the current load the same way an error does, and also clears
        // isViewLoaded.
        if (ad == null) {
          if (self.isLoading && thisLoad == self.loadCount) {
            self.isLoading = false;
            SplashAdvertUnit.this.isViewLoaded = false;
            callbacks.onFailed(new ErrorInfo("no advert loaded indeed.", "ADVERT_LOAD_ERROR_FAILED"));
          }
          return;
        }

        // The ad is stored and marked ready even for a stale load, though only the current load
        // reports success.
        SplashAdvertUnit.this.mRawAd = ad;

        self.ready = true;
        if (self.isLoading && thisLoad == self.loadCount) {
          self.isLoading = false;
          callbacks.onSuccess(AnyResult.defaultValue);
        }
      }
    }, AD_TIME_OUT);
  }

  @Override
  public void show(AnyParams params, final TaskCallback<ShowAdUnityResult> callbacks) {

    // Read once into a local, so the UI-thread task uses this ad even if a later load replaces
    // mRawAd.
    final TTSplashAd ad = mRawAd;
    if (ad == null) {
      callbacks.onFailed(new ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"));

      return;
    }

    // Checks run in order: no ad, then a show already in progress, then a view still present or
    // already shown.
    if (isLoadingView) {
      callbacks.onFailed(new ErrorInfo("advert is showing already.", "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
      return;
    }


    if (isViewLoaded || splashView != null) {
      callbacks.onFailed(new ErrorInfo("advert is shown already.", "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING"));
      return;
    }

    // Set before posting to the UI thread, so a second show arriving in between already fails.
    this.isLoadingView = true;

    SplashAdvertUnit self = this;

    PluginHelper.runOnUiThreadSafe(new Runnable() {
      public void run() {

        ViewGroup mainViewGroup = PluginHelper.getMainViewGroup();
        final View splashView = ad.getSplashView();
        // A view with the same id already in the group is only logged; the new view is still
        // added.
        if (mainViewGroup.findViewById(splashView.getId()) != null) {
          Log.e(TAG, "adding a duplicate view with same id");
        }

        self.splashView = splashView;

        mainViewGroup.addView(splashView);
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
          @Override
          public void onAdClicked(View view, int type) {
            Log.d(TAG, "on advert clicked");
            triggerEvent("onSplashAdClicked", null);
          }

          @Override
          public void onAdShow(View view, int type) {
            Log.d(TAG, "advert show start");
            // Marks the ad visible, then reports OnAdvertShown both to the show callback and as a
            // unit event.
            SplashAdvertUnit.this.isViewLoaded = true;
            callbacks.onEvent(new TaskEventBundle<>("OnAdvertShown", AnyResult.defaultValue));
            SplashAdvertUnit.this.triggerEvent("OnAdvertShown", null);
          }

          @Override
          public void onAdSkip() {
            Log.d(TAG, "advert show skip");

            // Skip and time-over end the show only while the view is still present, so the
            // callback completes once even if both arrive.
            if (self.splashView != null) {
              self.removeView();

              callbacks.onSuccess(new ShowAdUnityResult());
            }
          }

          @Override
          public void onAdTimeOver() {
            Log.d(TAG, "advert time over");

            if (self.splashView != null) {
              self.removeView();

              ShowAdUnityResult result = new ShowAdUnityResult();
              // Only time-over sets isEnded; skip leaves it at its default, so callers can tell a
              // full viewing from a skip.
              result.isEnded = true;
              callbacks.onSuccess(result);
            }

          }
        });

      }
    });


  }

  /**
   * Ends the show, so a later show may start. Repeat calls do nothing, because splashView is null
   * after the first.
   */
  protected void removeView() {
    ViewGroup mainViewGroup = PluginHelper.getMainViewGroup();
    if (this.splashView != null) {
      mainViewGroup.removeView(this.splashView);
      this.splashView = null;
      this.isLoadingView = false;
      this.isViewLoaded = false;
    }
  }

  @Override
  public void hide() {
    // Hides the view without removing it, so isLoadingView stays set and a further show still
    // fails until removeView runs.
    if (this.splashView != null && this.isViewLoaded) {
      this.splashView.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void setStyle(AdUnitStyle style) {
    // The style is only stored; the splash view's layout does not use it.
    this.style = style;
  }

  @Override
  protected void onDestroy() {
    // Removes any splash view and resets the show flags before the base teardown.
    removeView();
    super.onDestroy();
  }


}
