package com.vk.superapp.browser.internal.ui.sheet

import android.app.AlertDialog
import android.content.Context
import resources.StringRes

/**
 * Tells the user how an order of the app ended: under the app's title, done or failed.
 */
class VkOrderResultSheetDialog(private val context: Context) {

    enum class Mode(val messageRes: Int) {
        POSITIVE(android.R.string.ok),
        NEGATIVE(StringRes.vk_connect_error)
    }

    fun show(title: String, mode: Mode) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(mode.messageRes)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
