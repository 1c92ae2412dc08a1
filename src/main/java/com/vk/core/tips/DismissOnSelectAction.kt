/*
 * Closes the dialog first, then dismisses the tip through TipTextWindow with whatever reason it
 * receives.
 */
package com.vk.core.tips

import androidx.appcompat.app.AlertDialog

internal class DismissOnSelectAction(
    private val dialog: AlertDialog,
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder
) : (Int) -> Unit {

    override fun invoke(reason: Int) {
        dialog.dismiss()
        tipTextWindow.dismissWithReason(viewHolder, reason)
    }
}
