/*
 * Mode flag; onWebViewAttached does nothing unless overridden, and isEnabled must be implemented.
 */
package app.connect

import android.webkit.WebView

interface ModeState {
    fun onWebViewAttached(webView: WebView) {}

    fun isEnabled(): Boolean
}
