package com.vk.superapp.navigation

import com.vk.log.L

/**
 * The analytics of one mini app's bridge calls.
 */
class VkBridgeAnalytics {

    /**
     * Logs one bridge method call with its optional data.
     */
    fun track(method: String, data: String?) {
        L.d("bridge method $method" + (data?.let { ": $it" } ?: ""))
    }

    /** Logs a share of the page by the bridge [method] to [shareType]. */
    internal fun trackShare(method: String, shareType: com.vk.superapp.browser.internal.data.ShareType) = track(method, shareType.type)

    enum class BannerAdEvent { TAPPED_BY_USER, SHOW_AUTO_UPDATE, SHOW_BY_BRIDGE, HIDE_BY_USER }

    /** Logs a page's native ads since the last report by the bridge [method]. */
    fun trackNativeAds(method: String, failed: Boolean, state: ads.state.AdState2) =
        track(method, "type=${state.type} slot=${state.slotId} failed=$failed")

    /** Logs the banner [event] with the page's ad state. */
    fun trackBannerAd(event: BannerAdEvent, failed: Boolean, state: ads.state.AdState2) =
        track(event.name.lowercase(), "slot=${state.lastSlot} failed=$failed")
}
