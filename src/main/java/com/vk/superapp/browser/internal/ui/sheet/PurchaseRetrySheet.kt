/*
 * Shows a retry-purchase bottom sheet with cancel and confirm buttons and reports the user's
 * choice to Listener. show inflates the layout and wires both buttons, then builds the dialog
 * tagged TAG_RETRY; the builder's onDismiss hook forwards to listener.onDismiss.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import browser.Ids
import browser.Layouts
import com.vk.core.ui.bottomsheet.BottomSheetDialog

internal class PurchaseRetrySheet(
    private val context: Context,
    private val listener: Listener
) {

    interface Listener {
        fun onCancel()
        fun onConfirm()
        fun onDismiss()
    }

    private var dialog: BottomSheetDialog? = null

    fun show() {
        val view = LayoutInflater
            .from(context)
            .inflate(Layouts.retryPurchaseSheet, null, false)

        with (view) {
            // Each button reports to the listener before dismissing; the handler reads dialog when
            // clicked, after show has assigned it below.
            findViewById<Button>(Ids.retryCancelButton).setOnClickListener {
                listener.onCancel()
                dialog?.dismiss()
            }
            findViewById<Button>(Ids.retryConfirmButton).setOnClickListener {
                listener.onConfirm()
                dialog?.dismiss()
            }
        }

        dialog = BottomSheetDialog.BottomSheetDialogBuilder(context)
            .setCustomView(view)
            .withoutToolbar()
            .onDismiss {
                listener.onDismiss()
            }
            .show(TAG_RETRY)
    }

    companion object {
        private const val TAG_RETRY = "retry_purchase"
    }
}
