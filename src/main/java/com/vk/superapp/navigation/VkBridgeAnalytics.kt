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
}
