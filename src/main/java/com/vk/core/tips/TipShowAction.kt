/*
 * Puts the tip background on the dialog window, then shows the tip with the plain animation.
 */
package com.vk.core.tips

import androidx.appcompat.app.AlertDialog

/**
 *  Shows the tip using the dialog window background
 */
internal class TipShowAction(
    private val dialog: AlertDialog,
    private val windowBackground: TipBackgroundDrawable,
    private val tipWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.ViewHolder,
    private val dismissAction: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // If the dialog has no window, the background is skipped but the tip is still shown.
        dialog.window?.setBackgroundDrawable(windowBackground)
        tipWindow.setState(1)
        // showTip receives a StartDismissAction bound to this holder and dismiss callback.
        tipWindow.showTip(
            windowBackground,
            viewHolder,
            tipWindow.plainAnimation(),
            StartDismissAction(tipWindow, viewHolder, dismissAction)
        )
    }
}
