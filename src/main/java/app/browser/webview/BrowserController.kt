/*
 * Describes a handle around one WebView with its JS bridge, status and navigation bar config,
 * cache state and lifecycle flags. The setters update config, cache state and cache enabling.
 * loadUrl, refresh, setInteractive and close act on the browser itself.
 */
package app.browser.webview

import android.webkit.WebView
import app.browser.perf.StatusNavBarConfig
import com.vk.superapp.browser.internal.bridges.js.JsBridge
import com.vk.superapp.browser.internal.cache.BrowserCacheEntry

interface BrowserController {
    val view: WebView
    val jsBridge: JsBridge
    val appInfo: StatusNavBarConfig
    val isMiniApp: Boolean
    val cache: BrowserCacheEntry.State
    val isOffline: Boolean
    val isReady: Boolean
    val isAttached: Boolean
    val isPaused: Boolean

    fun setAppInfo(value: StatusNavBarConfig)
    fun setCache(value: BrowserCacheEntry.State)
    fun setCacheEnabled(enabled: Boolean)
    fun loadUrl(url: String)
    fun refresh()
    fun setInteractive(allow: Boolean)
    fun close()
}
