/*
 * Starts a file download and routes its result to the mini app. A valid URL goes through
 * enqueueDownload, whose emitted pairs are reported as they arrive. Any other source runs
 * downloadAsSingle and, once that finishes, emits a single pair of true and 100. Pairs go to
 * DownloadCheckCallback and errors go to DownloadErrorCallback.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.content.Context
import android.webkit.URLUtil
import com.vk.superapp.browser.utils.FileDownloader
import com.vk.superapp.browser.internal.utils.withLifecycle
import io.reactivex.rxjava3.core.Observable

class DownloadFileTask(
    private val url: String,
    private val context: Context,
    private val filename: String,
    private val bridge: JsApiBridge,
    private val requestId: String
) : () -> Unit {
    override fun invoke() = startDownload()

    private fun startDownload() {
        val observable = if (URLUtil.isValidUrl(url)) {
            FileDownloader.enqueueDownload(context, url, filename)
        } else {
            // Non-URL sources report a finished download with status 100
            FileDownloader.downloadAsSingle(context, url, filename)
                .andThen(Observable.just(true to 100))
        }
        // The subscription is passed to withLifecycle together with the mini app view, which is
        // null when the bridge has no mini app data.
        observable
            .subscribe(
                DownloadCheckCallback(bridge, requestId)::invoke,
                DownloadErrorCallback(bridge)::invoke
            )
            .withLifecycle(bridge.getMiniAppData()?.view)
    }
}
