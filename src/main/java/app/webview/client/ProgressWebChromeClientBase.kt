/*
 * Adds to WebChromeClient a setter for a nullable progress listener.
 */
package app.webview.client

import android.webkit.WebChromeClient

abstract class ProgressWebChromeClientBase : WebChromeClient() {
    abstract fun setProgressListener(supplier: ((Int) -> Unit)?)
}
