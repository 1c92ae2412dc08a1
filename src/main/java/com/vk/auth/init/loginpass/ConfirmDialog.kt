package com.vk.auth.init.loginpass

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Asks the user to confirm: OK runs onConfirm, Cancel (or dismissing the dialog) runs onCancel. */
class ConfirmDialog(private val context: Context) {

    fun show(onConfirm: () -> Unit, onCancel: () -> Unit) {
        AlertDialog.Builder(context)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }
}
