package com.vk.superapp.core.ui

import android.app.Dialog

/**
 * Shows and hides one progress dialog of a screen; destroy dismisses it for good when the screen
 * leaves its activity.
 */
class ProgressDialogController(private val dialog: Dialog) {

    private var destroyed = false

    fun show() {
        if (!destroyed && !dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun destroy() {
        destroyed = true
        dismiss()
    }
}
