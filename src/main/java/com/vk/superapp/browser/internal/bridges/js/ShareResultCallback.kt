/*
 * Handles a share outcome. True continues by sharing with the Instagram share type through the
 * bridge, and false reports a SHARE failure with UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.data.ShareType
import com.vk.superapp.core.errors.VkAppsErrors

class ShareResultCallback(private val bridge: JsApiBridge) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            bridge.shareWith(ShareType.INSTAGRAM)
        } else {
            bridge.sendEventFailed(JsApiMethodType.SHARE, VkAppsErrors.Client.UNKNOWN_ERROR)
        }
    }
}
