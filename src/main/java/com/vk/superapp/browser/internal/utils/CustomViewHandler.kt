package com.vk.superapp.browser.internal.utils

import android.view.View
import android.webkit.WebChromeClient
import browser.BrowserView
import com.vk.superapp.browser.internal.cache.CustomViewCache
import com.vk.superapp.browser.ui.WebAppHost

/**
 * Internal implementation of FullscreenCallback that notifies the listener unless the controller is in a failed state.
 */
internal class CustomViewHandler(
    private val controller: BrowserView,
    private val listener: WebAppHost.CustomViewListener
) : FullscreenCallback {

    /**
     * Both callbacks do nothing when the controller is in a failed state; otherwise the view is
     * cached and the listener notified.
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        if (controller.isFailed) return

        controller.setCacheMode(CustomViewCache.Entry(view, callback))
        listener.onShowCustomView()
    }

    override fun onHideCustomView() {
        if (controller.isFailed) return

        // The entry with a null view and callback replaces the one cached on show.
        controller.setCacheMode(CustomViewCache.Entry(null, null))
        listener.onHideCustomView()
    }

}
