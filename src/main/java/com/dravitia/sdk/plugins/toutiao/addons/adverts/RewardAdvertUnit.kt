/*
 * Wraps a rewarded video placement of the bytedance open ad SDK in the same load and show flow as
 * the full-screen unit, adding a load timeout and a reward flag. initWithSDK must run before load.
 * load builds a rewarded AdSlot, starts a 6000 ms Timer and asks TTAdNative for a TTRewardVideoAd,
 * which is kept in mRawAd. The load ends with whichever of the timer, onError or
 * onRewardVideoAdLoad comes first while isLoading holds and the load is still the newest. show
 * then plays mRawAd on the UI thread and reports completion and reward in one ShowAdUnityResult.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dravitia.androidlibs.ResUtil
import com.dravitia.sdk.isdkplugin.advert.comon.BaseAdvertUnit
import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult
import com.dravitia.sdklibs.common.AnyParams
import com.dravitia.sdklibs.common.AnyResult
import com.dravitia.sdklibs.tasks.ErrorInfo
import com.dravitia.sdklibs.tasks.TaskCallback
import com.dravitia.sdklibs.tasks.TaskEventBundle
import com.dravitia.sdklibs.utils.PluginHelper

import java.util.Timer
import java.util.TimerTask

class RewardAdvertUnit : BaseAdvertUnit() {

    protected var TAG = "RewardAdvertUnit"
    protected lateinit var mTTAdNative : TTAdNative
    /**
     * Set only in onRewardVideoAdLoad; show fails with NOT_LOADED_YET until a load has succeeded.
     */
    protected lateinit var mRawAd : TTRewardVideoAd

    /**
     * Must be called before load: mTTAdNative is lateinit, so calling load earlier throws
     * UninitializedPropertyAccessException.
     */
    fun initWithSDK(sdkName: String, sTTAdNative: TTAdNative) {
        this.sdkName = sdkName
        this.advertType = "RewardedVideoAdvert"
        mTTAdNative = sTTAdNative
    }

    /**
     * Reports success right after the base setup; no SDK request is made until load.
     */
    override fun init(info: AdCreateInfo, callbacks: TaskCallback<AnyResult>) {
        super.init(info, callbacks)
        callbacks.onSuccess(AnyResult.defaultValue)
    }

    protected fun getContext(): Context {
        return PluginHelper.getMainActivity()
    }

    override fun hide() {
        /* 视频广告不可弹出后隐藏 */
    }

    override fun destroy() {
    }

    protected var isLoading = false
    /**
     * Counts the loads, so a late answer to an earlier, timed-out load cannot end the current one.
     */
    protected var loadCount = 0
    /**
     * Replaced on each load; the timer task sets it to null once it fires.
     */
    var loadingTimer: Timer? = Timer()
    /**
     * A call made while isLoading is true fails at once. Otherwise thisLoad captures this call's
     * number from loadCount, so the listener below can tell whether it still answers the newest
     * load.
     */
    override fun load(data: AnyParams, callbacks: TaskCallback<AnyResult>) {
        val self = this
        if (isLoading) {
            val msg = PluginHelper.getStringXMLString(
                ResUtil.getStringId(getContext(), "toutiao_advert_already_loading")
            )
            val err = ErrorInfo(msg, "ADVERT_LOAD_ERROR_DUPLICATE_LOADING")
            callbacks.onFailed(err)
            return
        }
        isLoading = true
        val thisLoad = ++loadCount

        // Cancelling the previous Timer keeps its pending timeout from failing this new load. A
        // cancelled java.util.Timer cannot take new tasks, so a fresh instance is created.
        loadingTimer?.cancel()
        loadingTimer = Timer()
        loadingTimer?.schedule(
            object : TimerTask() {
            // Runs on the Timer's background thread 6000 ms after load, so a timeout failure
            // reaches callbacks from that thread. The timer is not cancelled when the SDK answers;
            // in that case isLoading is already false and this does nothing.
            override fun run() {
                Log.d(TAG, "load advert timeout")
                loadingTimer = null
                if (isLoading) {
                    isLoading = false
                    val msg = PluginHelper.getStringXMLString(
                        ResUtil.getStringId(
                            getContext(),
                            "toutiao_advert_load_timeout"
                        )
                    )
                    val err = ErrorInfo(msg, "ADVERT_LOAD_ERROR_TIMEOUT")
                    callbacks.onFailed(err)
                }
            }
        }, 6000)

        val pictureWidth: Int = 1080
        val pictureHeight: Int = 1920

        // The reward name, amount 1, user ID and media extra are fixed values sent with every
        // request.
        val adSlot = AdSlot.Builder()
            .setCodeId(self.placementId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(pictureWidth, pictureHeight)
            .setRewardName("钻石")
            .setRewardAmount(1)
            .setUserID("user123")
            .setMediaExtra("media_extra")
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, message)
                // Example: load 1 times out at 6 s and clears isLoading; load 2 then sets
                // loadCount to 2. A late onError from load 1 carries thisLoad 1, not 2, and is
                // dropped.
                if (isLoading && thisLoad == loadCount) {
                    isLoading = false
                    val err = ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code)
                    callbacks.onFailed(err)
                }
            }

            override fun onRewardVideoCached() {
                Log.d(TAG, "advert cached")
            }

            // mRawAd and ready are set for any delivered ad, even a stale one; only the success
            // callback is gated on the current load.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.d(TAG, "advert loaded: ${self.placementId}")
                mRawAd = ad
                self.ready = true
                if (isLoading && thisLoad == loadCount) {
                    isLoading = false
                    callbacks.onSuccess(AnyResult.defaultValue)
                }
            }
        })
    }

    private var isShowing = false

    fun isShowing(): Boolean {
        return isShowing
    }

    fun setShowing(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    /**
     * Fails at once if a show is still open or no ad has been delivered. Otherwise callbacks gets
     * OnAdvertShown on start, then either one success at close or a failure from onVideoError.
     */
    override fun show(data: AnyParams, callbacks: TaskCallback<ShowAdUnityResult>) {
        val self = this
        if (isShowing) {
            val msg = PluginHelper.getStringXMLString(
                ResUtil.getStringId(getContext(), "toutiao_advert_already_showing")
            )
            val err = ErrorInfo(msg, "ADVERT_SHOW_ERROR_DUPLICATE_SHOWING")
            callbacks.onFailed(err)
            return
        }
        if (!this::mRawAd.isInitialized) {
            callbacks.onFailed(ErrorInfo("advert not loaded yet.", "NOT_LOADED_YET"))
            return
        }
        isShowing = true

        val result = ShowAdUnityResult()
        mRawAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                Log.d(TAG, "advert show start")
                callbacks.onEvent(TaskEventBundle("OnAdvertShown", AnyResult.defaultValue))
                self.triggerEvent("OnAdvertShown", null)
            }
            override fun onAdVideoBarClick() {
            }
            // result at this point carries isEnded from onVideoComplete and couldReward from
            // onRewardVerify, if those fired before the close.
            override fun onAdClose() {
                self.isShowing = false
                callbacks.onSuccess(result)
            }
            override fun onVideoComplete() {
                Log.d(TAG, "advert watch complete")
                result.isEnded = true
            }
            // Clears isShowing and fails the show with ADVERT_SHOW_ERROR_FAILED instead of
            // returning result.
            override fun onVideoError() {
                self.isShowing = false
                val msg = PluginHelper.getStringXMLString(
                    ResUtil.getStringId(getContext(), "toutiao_advert_show_failed")
                )
                val err = ErrorInfo(msg, "ADVERT_SHOW_ERROR_FAILED")
                callbacks.onFailed(err)
            }
            // Only rewardVerify is kept; the amount, name, code and message arguments are not
            // used.
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                rewardCode: Int,
                rewardMessage: String?
            ) {
                result.couldReward = rewardVerify
            }
            override fun onSkippedVideo() {
                Log.d(TAG, "advert skipped")
            }
        })
        // showRewardVideoAd runs on the main thread through PluginHelper, whatever thread show was
        // called on.
        PluginHelper.runOnUiThreadSafe(object : Runnable {
            override fun run() {
                self.mRawAd.showRewardVideoAd(PluginHelper.getMainActivity())
            }
        })
    }

    override fun setStyle(info: AdUnitStyle) {
        this.style = info
    }
}
