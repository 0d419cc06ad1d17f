/*
 * Wraps a full-screen video placement of the bytedance open ad SDK (TTAdNative) behind the
 * BaseAdvertUnit load and show calls. initWithSDK must run first, because load uses the injected
 * TTAdNative. load builds an AdSlot for placementId and keeps the delivered TTFullScreenVideoAd in
 * mRawAd. show attaches an interaction listener to that ad and starts it on the UI thread. The
 * isLoading and isShowing flags are shared between the public calls and the SDK listener
 * callbacks, and they reject a second load or show while one is still pending.
 */
package com.dravitia.sdk.plugins.toutiao.addons.adverts

import android.content.Context
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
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

class FullscreenAdvertUnit : BaseAdvertUnit() {

    protected var TAG = "FullscreenAdvertUnit"
    protected lateinit var mTTAdNative : TTAdNative
    /**
     * Set only by a load callback; show fails with NOT_LOADED_YET until a load has delivered an ad.
     */
    protected lateinit var mRawAd : TTFullScreenVideoAd

    /**
     * Must be called before load: mTTAdNative is lateinit, so calling load on an unconfigured unit
     * throws UninitializedPropertyAccessException.
     */
    fun initWithSDK(sdkName: String, sTTAdNative: TTAdNative) {
        this.sdkName = sdkName
        this.advertType = "FullscreenVideoAdvert"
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
        /* 全屏视频广告不可弹出后隐藏 */
    }

    override fun destroy() {
    }

    protected var isLoading = false
    /**
     * A call made while isLoading is true fails at once with ADVERT_LOAD_ERROR_DUPLICATE_LOADING.
     * Otherwise the isLoading checks in the listener let at most one of failure (onError) or
     * success (onFullScreenVideoCached) reach callbacks for this load.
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

        // Fixed portrait size, matching the VERTICAL orientation requested below.
        val pictureWidth: Int = 1080
        val pictureHeight: Int = 1920

        val adSlot = AdSlot.Builder()
            .setCodeId(this.placementId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(pictureWidth, pictureHeight)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()

        mTTAdNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.d(TAG, "loadFullScreenVideoAd failed: code: ${code}, message: ${message}")
                if (isLoading) {
                    isLoading = false
                    val err = ErrorInfo(message, "ADVERT_LOAD_ERROR_FAILED", code)
                    callbacks.onFailed(err)
                }
            }

            // Success waits for the cache callback, but mRawAd is already set here, so show can
            // pass its NOT_LOADED_YET check between this point and onFullScreenVideoCached.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                Log.d(TAG, "advert loaded: ${self.placementId}")
                mRawAd = ad
            }

            override fun onFullScreenVideoCached() {
                Log.d(TAG, "advert cached: ${self.placementId}")
                self.ready = true
                if (isLoading) {
                    isLoading = false
                    callbacks.onSuccess(AnyResult.defaultValue)
                }
            }
        })
    }

    /**
     * Set by show and cleared only when the ad closes, or from outside through setShowing.
     */
    private var isShowing = false
    fun isShowing(): Boolean {
        return isShowing
    }

    fun setShowing(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    /**
     * Fails at once if a show is still open or no ad has been delivered. Otherwise callbacks gets
     * an OnAdvertShown event when playback starts and one success, carrying result, when the ad
     * closes.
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
        mRawAd.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                Log.d(TAG, "advert show start")
                callbacks.onEvent(TaskEventBundle("OnAdvertShown", AnyResult.defaultValue))
                self.triggerEvent("OnAdvertShown", null)
            }

            override fun onAdVideoBarClick() {
            }

            override fun onAdClose() {
                isShowing = false
                callbacks.onSuccess(result)
            }

            // If this has run before onAdClose, the result handed to callbacks has isEnded true; a
            // skipped video leaves it false.
            override fun onVideoComplete() {
                result.isEnded = true
            }

            override fun onSkippedVideo() {
                Log.d(TAG, "advert skipped")
            }
        })
        // showFullScreenVideoAd runs on the main thread through PluginHelper, whatever thread show
        // was called on.
        PluginHelper.runOnUiThreadSafe(object : Runnable {
            override fun run() {
                self.mRawAd.showFullScreenVideoAd(PluginHelper.getMainActivity())
            }
        })
    }

    override fun setStyle(info: AdUnitStyle?) {
        this.style = info
    }
}
