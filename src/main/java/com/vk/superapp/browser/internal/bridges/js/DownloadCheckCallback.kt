/*
 * Reports a download outcome to the mini app for DOWNLOAD_FILE. When the pair's first value is
 * true, it sends a success result tagged with the request id; otherwise it sends a failure
 * carrying the second value.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import app.bridge.api.CommandValidator

class DownloadCheckCallback(
    private val bridge: JsApiBridge,
    private val requestId: String
) : (Pair<Boolean, Int>) -> Unit {
    override fun invoke(pair: Pair<Boolean, Int>) {
        if (pair.first) {
            bridge.sendSuccess(JsApiMethodType.DOWNLOAD_FILE, CommandValidator.Companion.successResult(), requestId)
        } else {
            // The integer goes out in string form, so a status of 100 arrives as "100".
            bridge.sendEventFailed(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.UNKNOWN_ERROR, pair.second.toString())
        }
    }
}
