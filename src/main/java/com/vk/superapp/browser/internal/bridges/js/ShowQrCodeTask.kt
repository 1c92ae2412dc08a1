/*
 * Parses the QR request as JSON and passes its text, title and logo URL to the mini app view's
 * shareText. Malformed JSON reports a SHOW_QR failure with INVALID_PARAMS.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import org.json.JSONObject

class ShowQrCodeTask(
    private val data: String,
    private val bridge: JsApiBridge
) : () -> Unit {
    override fun invoke() = showQrCode()

    private fun showQrCode() {
        try {
            val jsonObject = JSONObject(data)
            val view = bridge.getMiniAppData()?.view
            // Without mini app data there is no view, so nothing is shown and nothing is sent, not
            // even a failure.
            view?.shareText(
                jsonObject.optString("text", ""),
                jsonObject.optString("title", ""),
                jsonObject.optString("logoUrl")
            )
        } catch (e: Exception) {
            // Any exception thrown by shareText is caught here too and reported as INVALID_PARAMS.
            bridge.sendEventFailed(JsApiMethodType.SHOW_QR, VkAppsErrors.Client.INVALID_PARAMS)
        }
    }
}
