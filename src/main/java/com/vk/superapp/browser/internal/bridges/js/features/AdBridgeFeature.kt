/*
 * Connects a mini app's JavaScript bridge requests to a native ad controller and turns the
 * controller's callbacks into bridge replies, events and analytics. Each public request first
 * passes CommandValidator.isRequestAllowed. Native ad requests then read "ad_format" and
 * "use_waterfall" from the JSON message and call the controller. The controller later answers
 * through the two listener objects built with it. The mutable appHost is shared by nearly every
 * path: updateAppHost swaps it, and destroy clears it before releasing the controller.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import android.content.Context
import android.view.View
import android.widget.Toast
import adsettings.AdSettings
import ads.state.AdController
import app.bridge.api.CommandValidator
import app.connect.SuperappBridgeRegistry
import app.miniapp.view.MiniAppScreen
import com.vk.core.extensions.getBooleanOr
import com.vk.core.extensions.putError
import com.vk.superapp.advertisement.AdRequestParams
import com.vk.superapp.advertisement.BannerAdManager
import com.vk.superapp.api.dto.ad.AdvertisementType
import com.vk.superapp.api.dto.ad.BannerAdUiData
import com.vk.external.miniapp.net.app.WebAdConfig
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.withLifecycle
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ExecutionUtils
import com.vk.superapp.navigation.VkBridgeAnalytics.BannerAdEvent
import app.connect.LocationProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import res.StringRes

internal class AdBridgeFeature(
    private val bridge: JsApiBridge,
    private var appHost: MiniAppScreen.MiniAppData?,
) {
    /**
     * Null when BannerAdManager construction throws, because createAdController wraps it in
     * runCatching; callers use safe calls or null checks, so with no controller the calls do
     * nothing or reply UNKNOWN_ERROR. The listeners capture this object and read adManager only
     * when a callback fires, not during construction.
     */
    private val adManager: AdController? = createAdController()

    /**
     * Listeners and requests read appHost each time they run, so later callbacks see the new host.
     */
    fun updateAppHost(appHost: MiniAppScreen.MiniAppData?) {
        this.appHost = appHost
    }

    /**
     * The host is cleared before release, so any listener callback raised during release finds no
     * host and skips analytics and banner binding.
     */
    fun destroy() {
        appHost = null
        adManager?.release()
        SuperappBridgeRegistry.ads().adsBridge.hideAd()
    }

    /**
     * Returns null without a controller.
     */
    fun showBanner(context: Context) = adManager?.show(context)

    /**
     * The config is set first, so the loads issued in the preload callback use it; when
     * bridge.context is null the config is still set but nothing is preloaded, and a null or empty
     * loadTypes issues no loads.
     */
    fun setConfigAndPreload(
        state: AdSettings,
        loadTypes: List<AdvertisementType>?,
        config: WebAdConfig,
    ) {
        adManager?.setConfig(state, config)
        bridge.context?.let { context ->
            adManager?.fetchInitialAdsPreloadInfo(context) {
                loadTypes?.forEach { type ->
                    adManager!!.loadWithConfig(context, appHost!!.userId, type, config, true, false)
                }
            }
        }
    }

    /**
     * Analytics failures are swallowed by runCatching, and the ad state is reset either way, so
     * the next report starts from a clean state; with no controller or state nothing is tracked.
     */
    private fun reportNativeAds(type: AdvertisementType?, failed: Boolean) = adManager?.adState?.let {
        runCatching {
            appHost?.analytics?.trackNativeAds(JsApiMethodType.SHOW_NATIVE_ADS.fullName, failed, it)
        }
        it.reset()
    }

    private fun reportBanner(failed: Boolean, event: BannerAdEvent) = adManager?.adState?.let {
        runCatching {
            appHost?.analytics?.trackBannerAd(event, failed, it)
        }
        it.reset()
    }

    private fun createAdListener() = object : AdController.AdListener {

        // On initFailed, CHECK_NATIVE_ADS gets a method result of false. Otherwise the state's
        // banners are refilled from the ad cache before reporting, so the tracked state includes
        // them.
        override fun onAdStateChanged(type: AdvertisementType?, initFailed: Boolean) {
            if (initFailed) {
                SuperappBridgeRegistry.ads().adsBridge.getAdCache()
                bridge.sendMethodResult(JsApiMethodType.CHECK_NATIVE_ADS, JSONObject().put("result", false))
            } else {
                val state = adManager?.adState
                state?.banners = SuperappBridgeRegistry.ads().adsBridge.getAdCache()
                reportNativeAds(type, failed = false)
                bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.CONNECTION_LOST)
            }
        }

        // Only a change to visible sends a reply; a change to hidden sends nothing.
        override fun onAdVisibilityChanged(type: AdvertisementType?, isVisible: Boolean) {
            if (isVisible) {
                bridge.sendEventSuccess(JsApiMethodType.CHECK_NATIVE_ADS, JSONObject().put("result", true))
            }
        }

        // The toast is posted with runOnUiThread, and the context is read inside the posted block,
        // so a context gone by then just skips the toast.
        override fun onAdCompleted(type: AdvertisementType?) {
            reportNativeAds(type, false)
            bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.CONNECTION_LOST)
            ExecutionUtils.runOnUiThread {
                bridge.context?.let { context ->
                    Toast.makeText(context, context.getText(StringRes.ads_loading_error), Toast.LENGTH_SHORT).show()
                }
            }
        }

        override fun onAdSkipped(type: AdvertisementType?) {
            reportNativeAds(type, false)
            bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.USER_DENIED)
        }

        // Dismissal is tracked with failed set to true but answers JS with an empty success
        // result.
        override fun onAdDismissed(type: AdvertisementType?) {
            reportNativeAds(type, true)
            bridge.sendEventSuccess(JsApiMethodType.SHOW_NATIVE_ADS, CommandValidator.emptyResult())
        }
    }

    private fun createAdController() = runCatching {
        BannerAdManager(
            createAdListener(),
            createBannerListener()
        )
    }.getOrNull()

    private fun createBannerListener() = object : AdController.BannerListener {

        override fun onBannerAdLoaded() {
            reportBanner(true, BannerAdEvent.TAPPED_BY_USER)
        }

        // A null or empty bannerState means success. For example, null gives result true and
        // reportBanner(failed=false). "timeout" gives result false plus a custom error whose
        // description is "timeout", and failed=true. If bannerData is null, the object has no
        // "result" key, so optBoolean yields false and failed is true even on success.
        override fun onBannerAdUpdated(bannerState: String?) {
            val resultJson = when {
                bannerState.isNullOrEmpty() -> bannerResult(false, isSuccess = true)
                else -> bannerResult(false, isSuccess = false).apply {
                    putError(VkAppsErrors.Client.CUSTOM_ERROR.createError(description = bannerState))
                }
            }
            reportBanner(!resultJson.optBoolean("result"), BannerAdEvent.SHOW_AUTO_UPDATE)
            bridge.sendEvent(JsApiEvent.BANNER_AD_UPDATED, resultJson)
        }

        // Does nothing when the host or its view is null.
        override fun onBannerAdRendered(view: View?, uiData: BannerAdUiData?) {
            appHost?.view?.getBannerAdListener()?.bindBanner(view, uiData)
        }

        override fun onBannerAdClicked() {
            reportBanner(false, BannerAdEvent.SHOW_BY_BRIDGE)
            bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.UNKNOWN_ERROR)
        }

        // bannerResult(false) with no isSuccess returns the banner data without adding a "result"
        // key.
        override fun onBannerAdClosed() {
            reportBanner(true, BannerAdEvent.HIDE_BY_USER)
            adManager?.pause()
            appHost?.view?.getBannerAdListener()?.onBannerShown()
            bridge.sendEvent(JsApiEvent.BANNER_AD_CLOSED_BY_USER, bannerResult(false))
        }

        override fun onBannerAdFailed() {
            reportBanner(true, BannerAdEvent.SHOW_BY_BRIDGE)
            bridge.sendEventSuccess(JsApiMethodType.SHOW_BANNER_AD, bannerResult(true))
        }
    }

    fun checkBannerAd(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.CHECK_BANNER_AD, message)) return
        bridge.context
        SuperappBridgeRegistry.bannerAds()
        // Banner requests are always denied here
        bridge.sendEventFailed(JsApiMethodType.CHECK_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
    }

    /**
     * The return inside runCatching leaves checkNativeAds, because runCatching is inline. A
     * message that is not valid JSON, a non-string ad_format, or an exception from isAvailable all
     * end in onFailure with INVALID_PARAMS. This path sends no success reply itself; the
     * CHECK_NATIVE_ADS replies in this class come from the ad listener.
     */
    fun checkNativeAds(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.CHECK_NATIVE_ADS, message)) return
        runCatching {
            val json = JSONObject(message)
            if (!json.has("ad_format")) {
                bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val type = AdvertisementType.fromString(json.getString("ad_format"))
            val useWaterfall = json.getBooleanOr("use_waterfall", true)
            val context = bridge.context
            if (context != null && appHost != null && adManager != null) {
                adManager.isAvailable(context, appHost!!.userId, type, useWaterfall)
                return
            }
            bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
        }.onFailure {
            bridge.sendEventFailed(JsApiMethodType.CHECK_NATIVE_ADS, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * The context and the host view are both required up front; without either, the call replies
     * UNKNOWN_ERROR and does no location or network work.
     */
    fun getAds(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.GET_ADS, message)) return
        val context = bridge.context
        if (context == null || appHost?.view == null) {
            bridge.sendEventFailed(JsApiMethodType.GET_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
            return
        }
        // The view is read again as non-null so the subscription can be bound to it.
        val view = appHost?.view ?: return
        SuperappBridgeRegistry.location().getLocation(context, 3000L)
            .map { location ->
                val loc = if (location != LocationProvider.emptyLocation()) location else null
                // If building the params throws, an empty map is sent, so the ads request still
                // goes out; a missing host gives user id 0L.
                runCatching {
                    AdRequestParams.buildParams(
                        context,
                        appHost?.userId ?: 0L,
                        SuperappBridgeRegistry.auth().getAuth().userId,
                        loc,
                    )
                }.getOrNull() ?: emptyMap()
            }
            .flatMap { params -> SuperappBridgeRegistry.api().ads.requestAdsData(params) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ token ->
                bridge.sendEventSuccess(JsApiMethodType.GET_ADS, JSONObject(token))
            }) {
                // Errors from the location, params or request stages all arrive here, already on
                // the main thread.
                bridge.sendError(JsApiMethodType.GET_ADS, it)
            }
            .withLifecycle(view)
    }

    fun hideBannerAd(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.HIDE_BANNER_AD, message)) return
        bridge.context
        SuperappBridgeRegistry.bannerAds()
        // Banner requests are always denied here
        bridge.sendEventFailed(JsApiMethodType.HIDE_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
    }

    fun showBannerAd(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.SHOW_BANNER_AD, message)) return
        bridge.context
        SuperappBridgeRegistry.ads().adsBridge.getConfigProvider().parseDelay(appHost?.userId)
        SuperappBridgeRegistry.ads().adsBridge.getConfigProvider()
            .getAdParams(appHost?.currentApplication?.adConfig)
        SuperappBridgeRegistry.ads().adsBridge.getConfigProvider().getMaxCount(appHost?.currentApplication?.adConfig)
        SuperappBridgeRegistry.bannerAds()
        // Banner requests are always denied here
        bridge.sendEventFailed(JsApiMethodType.SHOW_BANNER_AD, VkAppsErrors.Client.ACCESS_DENIED)
    }

    /**
     * Unlike checkNativeAds, the controller call is posted to the UI thread. The context is
     * captured before posting, but appHost and adManager are checked when the block runs.
     * runCatching covers only parsing and posting, so an exception thrown later by load is not
     * reported as INVALID_PARAMS.
     */
    fun showNativeAds(message: String?) {
        if (!CommandValidator.isRequestAllowed(bridge, JsApiMethodType.SHOW_NATIVE_ADS, message)) return
        runCatching {
            val json = JSONObject(message)
            if (!json.has("ad_format")) {
                bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.MISSING_PARAMS)
                return
            }
            val type = AdvertisementType.fromString(json.getString("ad_format"))
            val useWaterfall = json.getBooleanOr("use_waterfall", true)
            val context = bridge.context
            ExecutionUtils.runOnUiThread {
                if (context != null && appHost != null && adManager != null) {
                    adManager.load(context, appHost!!.userId, type, useWaterfall)
                } else {
                    bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.UNKNOWN_ERROR)
                }
            }
        }.onFailure {
            bridge.sendEventFailed(JsApiMethodType.SHOW_NATIVE_ADS, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }

    /**
     * With no banner data, returns an empty object. Otherwise a given isSuccess is written as
     * "result". If isSuccess is null and failed is true, "result" is the host's banner visibility,
     * or false without a host. If isSuccess is null and failed is false, the data comes back
     * unchanged. JSONObject.put returns the same object, so the data object is changed in place;
     * for example, bannerResult(true) with a visible banner adds "result": true.
     */
    private fun bannerResult(failed: Boolean, isSuccess: Boolean? = null): JSONObject {
        val state = adManager?.bannerData() ?: return JSONObject()
        return isSuccess?.let { state.put("result", it) }
            ?: state.takeIf { failed }?.put("result", appHost?.view?.getBannerAdListener()?.isBannerVisible ?: false)
            ?: state
    }

    /**
     * Returns null without a controller.
     */
    fun hideBanner() = adManager?.hide()
}
