/*
 * Extends the permission-handling Chrome client with page-load progress reporting, console logging
 * and file selection delegated to FileChooserHelper; progressCallback also serves as the
 * superclass's PermissionCallback. The host screen opens choosers through openFileChooser, checks
 * with isRequestHandled whether an activity result belongs to the helper, then passes it on
 * through handleActivityResult.
 */
package com.vk.superapp.browser.internal.utils.webview

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.callback.ProgressCallback
import filechooser.FileChooserHelper

/**
 * Хандлер для отрисовки прогресс бара, логирования консоли и выбора файлов
 */
internal class WebChromeHandler(
    private val progressCallback: ProgressCallback,
    private val fileChooserHelper: FileChooserHelper
) : WebPermissionHandler(progressCallback) {

    fun handleActivityResult(requestCode: Int, resultOk: Boolean, intent: Intent?) {
        fileChooserHelper.onActivityResult(requestCode, resultOk, intent)
    }

    fun openFileChooser(allowMultiple: Boolean, intent: Intent?, onUriReady: (Uri) -> Unit = { }) {
        fileChooserHelper.openFileChooser(intent, allowMultiple, onUriReady)
    }

    fun isRequestHandled(requestCode: Int) = fileChooserHelper.handlesRequest(requestCode)

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { console ->
            DebugLogger.log("${console.message()}, ${console.lineNumber()}, ${console.sourceId()}")
        }
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // onPageLoaded fires whenever WebView reports exactly 100; lower values are ignored and
        // not passed to super.
        if (newProgress == 100) {
            progressCallback.onPageLoaded()
        }
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        super.onShowFileChooser(view, filePathCallback, fileChooserParams)

        fileChooserHelper.onShowFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells WebView the chooser is handled, so answering filePathCallback is
        // left to the helper.
        return true
    }
}
