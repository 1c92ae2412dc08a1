/*
 * Customizes a WebView chrome client: file-chooser calls and activity results go to a
 * FileChooserHandler, console messages are logged, and media permission requests are checked
 * against the app's runtime permissions. A web request is granted only when the camera and
 * microphone checks all pass. Otherwise the missing Android permissions go to the host callbacks
 * and the request falls through to the base class. Page load completion is reported to the same
 * callbacks when progress reaches 100.
 */
package app.browser

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.webview2.FileChooserHandler
import com.vk.superapp.browser.internal.utils.BaseWebChromeClient
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.WebAppHost
import v1.a_2

/**
 * Кастом WebChromeClient чтобы перехватывать запросы на разрешения и коннсоль
 */
internal class BrowserChromeClient(
    private val callback: WebAppHost.ResultCallbacks,
    private val permissionHandler: FileChooserHandler
) : BaseWebChromeClient() {

    fun onActivityResult(
        requestCode: Int,
        allowMultiple: Boolean,
        result: Intent
    ) = permissionHandler.onActivityResult(
        requestCode = requestCode,
        allowMultiple = allowMultiple,
        result = result
    )

    /**
     * allowMultiple is passed as the handler's isWithFiles flag; the default callback ignores the
     * chosen Uri.
     */
    fun launchFileChooser(
        allowMultiple: Boolean,
        captureIntent: Intent,
        callback: (Uri) -> Unit = {}
    ) = permissionHandler.launchFileChooser(
        intent = captureIntent,
        isWithFiles = allowMultiple,
        onResult = callback
    )

    /**
     * Logs the message text, line number and source id, then still returns the base class result.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            DebugLogger.logDebug(
                "${it.message()}, ${it.lineNumber()}, ${it.sourceId()}"
            )
        }

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        permissionHandler.onShowFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells WebView that this client owns the chooser, so the handler must
        // eventually invoke filePathCallback for the page to get a result.
        return true
    }

    /**
     * A null request, or one that still lacks Android permissions, is passed to the base class.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request != null) {
            if (handlePermissionRequest(request)) {
                DebugLogger.logDebug("onPermissionRequest")
                return
            }
        }
        super.onPermissionRequest(request)
    }

    /**
     * Example: video and audio are requested, camera is granted but the microphone is not, so
     * missing becomes [RECORD_AUDIO]; nothing is granted, the host is asked for RECORD_AUDIO and
     * false is returned. Resources other than video or audio capture are neither granted nor
     * counted as missing, so a request for only those is granted with an empty array.
     */
    fun handlePermissionRequest(request: PermissionRequest): Boolean {
        val permissionsToRequest = mutableListOf<String>()
        val missingPermissions = mutableListOf<String>()

        for (permission in request.resources) {
            when (permission) {
                PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                    // Without an attached view there is no context, and the permission counts as
                    // not granted.
                    val context = getView()?.context
                    val hasCameraPermission = context != null && a_2.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasCameraPermission) {
                        permissionsToRequest.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
                    } else {
                        missingPermissions.add(Manifest.permission.CAMERA)
                    }
                }
                PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                    val context = getView()?.context
                    val hasRecordAudioPermission = context != null && a_2.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasRecordAudioPermission) {
                        permissionsToRequest.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
                    } else {
                        missingPermissions.add(Manifest.permission.RECORD_AUDIO)
                    }
                }
            }
        }

        val handled = if (missingPermissions.isEmpty()) {
            request.grant(permissionsToRequest.toTypedArray())
            true
        } else {
            callback.requestPermissions(missingPermissions)
            false
        }

        return handled
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Only a value of exactly 100 triggers onPageLoaded; intermediate progress is ignored and
        // the base class is not called.
        if (newProgress == 100) {
            callback.onPageLoaded()
        }
    }

    /**
     * Tells whether an activity result code belongs to the file chooser handler.
     */
    fun isPermissionCode(requestCode: Int): Boolean = permissionHandler.canHandle(requestCode)
}
