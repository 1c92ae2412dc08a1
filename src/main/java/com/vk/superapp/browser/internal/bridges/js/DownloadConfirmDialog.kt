/*
 * Asks the user to confirm a file download before it starts. Calling the object builds and shows a
 * two-button dialog whose message names the file. The positive button hands the url, filename and
 * request id to the bridge's downloadFile, and the negative button reports USER_DENIED for
 * DOWNLOAD_FILE.
 */
package com.vk.superapp.browser.internal.bridges.js

import android.app.AlertDialog
import android.content.Context
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import resources.Strings

class DownloadConfirmDialog(
    private val context: Context,
    private val filename: String,
    private val bridge: JsApiBridge,
    private val url: String,
    private val requestId: String
) : () -> Unit {
    override fun invoke() = showConfirmDialog()

    private fun showConfirmDialog() {
        // The message text is read from the passed context, while the dialog itself is built on
        // the bridge's activity context, which Android needs in order to show a dialog window.
        val message = context.resources.getString(Strings.downloadFileMessage, filename)
        AlertDialog.Builder(bridge.getActivityContext())
            .setTitle(Strings.downloadFileTitle)
            .setMessage(message)
            .apply {
                setPositiveButton(Strings.downloadFileConfirm) { _, _ -> onConfirmDownload(bridge, context, url, filename, requestId) }
                setNegativeButton(Strings.downloadFileCancel) { _, _ -> onCancelDownload(bridge) }
            }
            .show()
    }

    private fun onConfirmDownload(bridge: JsApiBridge, context: Context, url: String, filename: String, requestId: String) {
        bridge.downloadFile(context, url, filename, requestId)
    }

    private fun onCancelDownload(bridge: JsApiBridge) {
        bridge.sendEventFailed(JsApiMethodType.DOWNLOAD_FILE, VkAppsErrors.Client.USER_DENIED)
    }
}
