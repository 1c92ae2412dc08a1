/*
 * Exposes a mutable, nullable WebView slot that implementers hold or release.
 */
package app.webview

import android.webkit.WebView

interface WebViewHolder {
    var webView: WebView?
}
