/*
 * Opens an image viewer at a start index through the router bridge and reports SHOW_IMAGES success
 * or failure.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import bridges.AnalyticsLogger
import app.bridge.api.CommandValidator

class ShowImagesTask(
    private val startIndex: Int,
    private val images: List<WebImage>,
    private val bridge: JsApiBridge
) : () -> Unit {
    override fun invoke() = showImages()

    private fun showImages() {
        // The start index must lie in 0 until images.size. With three images, 2 passes but 3 or -1
        // fails with INVALID_PARAMS, and an empty list always fails.
        if (startIndex >= 0 && startIndex < images.size) {
            if (AnalyticsLogger.getRouterBridge().openImages(startIndex, images)) {
                bridge.sendEventSuccess(JsApiMethodType.SHOW_IMAGES, CommandValidator.Companion.successResult())
            } else {
                // The router returning false is reported as UNKNOWN_ERROR rather than as bad
                // params.
                bridge.sendEventFailed(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.UNKNOWN_ERROR)
            }
        } else {
            bridge.sendEventFailed(JsApiMethodType.SHOW_IMAGES, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
