/*
 * Forwards any error from the download stream to the bridge as a DOWNLOAD_FILE error.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

class DownloadErrorCallback(private val bridge: JsApiBridge) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        bridge.sendError(JsApiMethodType.DOWNLOAD_FILE, e)
    }
}
