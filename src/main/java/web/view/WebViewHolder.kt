package web.view

import android.webkit.WebView

/**
 * Hands out a configured WebView (null when one can't be made) and configures a given one.
 */
interface WebViewHolder {
    fun getWebView(): WebView?
    fun setWebView(webView: WebView)
}
