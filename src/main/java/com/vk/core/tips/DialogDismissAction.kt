package com.vk.core.tips

import androidx.appcompat.app.AlertDialog

/**
 *  Dismisses the dialog and calls dismiss method of the popup
 */
internal class DialogDismissAction(
    private val dialog: AlertDialog,
    private val tipWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.ViewHolder
) : (Int) -> Unit {
    /**
     * The dialog is dismissed before the reason is reported.
     */
    override fun invoke(reason: Int) {
        dialog.dismiss()
        tipWindow.onDismissReason(viewHolder, reason)
    }
}
