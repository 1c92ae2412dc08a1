/*
 * Creates WebViews and configures them for embedded web content. getWebView builds a view with the
 * base id, overscroll and background settings. setWebView separately turns on cookies, JavaScript,
 * storage and media options, so both calls are needed for a fully configured view.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.vk.superapp.SuperappRuntime
import com.vk.superapp.core.utils.AppLogger2
import resources.IdRes
import web.view.WebViewHolder
import java.io.File

open class WebViewFactory(private val context: Context) : WebViewHolder {

    override fun getWebView(): WebView? {
        return try {
            // Construction can throw, for example when no WebView provider is available. The error
            // is then logged and the caller gets null.
            WebView(context).apply { applyBaseSettings(this) }
        } catch (e: Exception) {
            AppLogger2.e(e)
            null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setWebView(webView: WebView) {
        // Third-party cookies are enabled for this view only, not globally.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.settings.apply {
            allowFileAccess = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            // Lets media start playing without a tap.
            mediaPlaybackRequiresUserGesture = false
        }
    }

    /**
     * Open so that subclasses can change the base look. getWebView runs it on each new view.
     */
    open fun applyBaseSettings(webView: WebView) {
        webView.apply {
            id = IdRes.web_view
            overScrollMode = View.OVER_SCROLL_NEVER
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        @JvmField
        val CACHE_DIR = File(SuperappRuntime.cacheDir, "/cache/vkapps")
    }
}
