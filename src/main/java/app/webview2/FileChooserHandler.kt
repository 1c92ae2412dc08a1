/*
 * Contract for WebView file choosing: it accepts chooser requests, launches an intent, reports
 * each picked Uri through a callback, and takes activity results for the request codes it handles.
 */
package app.webview2

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface FileChooserHandler {
    fun canHandle(requestCode: Int): Boolean

    fun launchFileChooser(intent: Intent, isMultiple: Boolean, result: (Uri) -> Unit)

    fun onActivityResult(requestCode: Int, isSuccess: Boolean, data: Intent?)

    fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams)
}
