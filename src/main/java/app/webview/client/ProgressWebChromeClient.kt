/*
 * Passes each WebView load-progress update, after the default handling, to a single replaceable
 * listener; with no listener set, updates are ignored.
 */
package app.webview.client

import android.webkit.WebView

class ProgressWebChromeClient : ProgressWebChromeClientBase() {

    private var progressListener: ((Int) -> Unit)? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressListener?.invoke(newProgress)
    }

    override fun setProgressListener(listener: ((Int) -> Unit)?) {
        progressListener = listener
    }
}
