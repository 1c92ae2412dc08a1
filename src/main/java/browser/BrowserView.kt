/*
 * Contract for a WebView-backed browser page. It exposes read-only state flags, a cache strategy,
 * a nav bar config and a JS bridge, plus commands to load, refresh and release the page.
 */
package browser

import android.webkit.WebView
import app.browser.state.StatusNavBarConfig
import com.vk.superapp.browser.internal.bridges.js.JsBridgeHolder
import com.vk.superapp.browser.internal.cache.CacheEntry

interface BrowserView {
    val url: String?

    val cacheStrategy: CacheEntry.Strategy
    val isActive: Boolean
    val isLoaded: Boolean
    val isPaused: Boolean
    val isFailed: Boolean
    val isReady: Boolean
    /**
     * Nullable, so callers must handle a page that has no WebView.
     */
    val view: WebView?

    var navigator: StatusNavBarConfig?
    val jsBridge: JsBridgeHolder?

    fun setTitle(title: String?)

    fun setLoading(visibility: Boolean)

    fun setCacheMode(strategy: CacheEntry.Strategy)

    fun setCacheEnabled(enabled: Boolean)

    fun setScrollEnabled(isEnabled: Boolean)

    fun loadUrl(url: String?)

    fun refresh()

    fun release()
}
