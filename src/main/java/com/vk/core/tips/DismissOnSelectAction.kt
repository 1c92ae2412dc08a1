package com.vk.core.tips

import androidx.appcompat.app.AlertDialog as a_2

internal class DismissOnSelectAction(
    private val dialog: a_2,
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder
) : (Int) -> Unit {

    override fun invoke(reason: Int) {
        // The dialog is dismissed before the reason reaches tipTextWindow.
        dialog.dismiss()
        tipTextWindow.dismissWithReason(viewHolder, reason)
    }
}
