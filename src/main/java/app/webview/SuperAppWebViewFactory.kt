/*
 * Chooses which WebView to build. When either flag is set it constructs a ScopesManager, and
 * otherwise it defers to the base factory.
 */
package app.webview

import android.content.Context
import android.webkit.WebView
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.core.utils.AppLogger2
import com.vk.superapp.ui.ScopesManager
import java.io.File

open class SuperAppWebViewFactory(
    private val context: Context,
    private val useSuperAppView: Boolean,
    private val useFallbackView: Boolean
) : WebViewFactory(context) {

    /**
     * Exceptions from the ScopesManager constructor are logged and turned into null. This branch
     * does not call applyBaseSettings.
     */
    override fun getWebView(): WebView? = if (useSuperAppView || useFallbackView) {
        try {
            ScopesManager(context)
        } catch (e: Exception) {
            AppLogger2.e(e)
            null
        }
    } else {
        super.getWebView()
    }

    companion object {
        @JvmField
        val CACHE_DIR = File(SuperappRuntime.cacheDir, "/cache/vkapps")
    }
}
