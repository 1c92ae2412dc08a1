/*
 * Keeps the Compose-observable state of an embedded browser and updates it from the given clients'
 * page and progress callbacks. The init block registers these listeners once, at construction.
 * goBack and reload act on the currently assigned WebView and do nothing while it is null.
 */
package com.vk.tv.features.embedded_browser

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.webview.client.PageEventWebViewClientBase
import app.webview.client.ProgressWebChromeClientBase

class EmbeddedBrowserState(
    pageTitle: String?,
    val client: PageEventWebViewClientBase,
    val chromeClient: ProgressWebChromeClientBase
) { // STATE
    var canGoBack by mutableStateOf(false)
        private set
    var currentUrl by mutableStateOf<String?>(null)
    var progress by mutableStateOf(100)
    var pageTitle by mutableStateOf(pageTitle)
    var loading by mutableStateOf(false)
    var webView by mutableStateOf<WebView?>(null)

    init {
        // Web page stateful handlers and listeners
        client.setUrlListener { url ->
            currentUrl = null
            this.pageTitle = url
            // Whether the user can go back is re-read on each URL change, and stays false until a
            // WebView is set.
            canGoBack = webView?.canGoBack() ?: false
            webView?.restoreDefaultFocus()
        }
        client.setErrorListener { errorUrl ->
            loading = false
            progress = 0
            currentUrl = errorUrl
        }
        client.setPageStartedListener {
            currentUrl = null
        }
        chromeClient.setProgressListener {
            // Only a progress value of 100 counts as finished: 40 sets loading to true and 100
            // sets it to false.
            loading = it != 100
            progress = it
        }
    }

    // BEHAVIOR
    fun goBack() = webView?.goBack()
    fun reload() = webView?.reload()
}
