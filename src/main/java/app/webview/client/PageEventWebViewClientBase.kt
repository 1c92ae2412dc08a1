/*
 * Adds to WebViewClient setters for error, page-start and URL listeners, each taking a nullable
 * function.
 */
package app.webview.client

import android.webkit.WebViewClient

abstract class PageEventWebViewClientBase : WebViewClient() {
    abstract fun setErrorListener(listener: ((String) -> Unit)?)
    abstract fun setPageStartedListener(listener: (() -> Unit)?)
    abstract fun setUrlListener(listener: ((String) -> Unit)?)
}
