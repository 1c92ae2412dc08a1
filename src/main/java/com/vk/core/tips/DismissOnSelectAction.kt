package com.vk.core.tips

internal class DismissOnSelectAction(
    private val dialog: androidx.appcompat.app.a_2,
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder
) : (reason: Int) -> Unit {

    override fun invoke(reason: Int) {
        // The dialog is dismissed before the reason reaches tipTextWindow.
        dialog.dismiss()
        tipTextWindow.dismissWithReason(viewHolder, reason)
    }
}
