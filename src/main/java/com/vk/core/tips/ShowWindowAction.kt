/*
 * Shows a tip in an AlertDialog. The dialog window takes the tip background, then TipTextWindow
 * animates the tip and hands off to DismissAfterShowAction.
 */
package com.vk.core.tips

import androidx.appcompat.app.AlertDialog

/**
 * Sets the dialog window background and starts the show animation.
 */
internal class ShowWindowAction(
    private val dialog: AlertDialog,
    private val windowBackground: TipDrawable,
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder,
    private val dismissAction: (reason: Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        // If the dialog has no window, the background step is skipped and the tip is still shown.
        dialog.window?.setBackgroundDrawable(windowBackground)
        tipTextWindow.setState(1)
        // Unlike the plain actions, the animation properties come from tipTextWindow itself.
        tipTextWindow.showTip(
            drawable = windowBackground,
            viewHolder = viewHolder,
            animationProperties = tipTextWindow.animationProperties(),
            postVisibilityAnimAction = DismissAfterShowAction(tipTextWindow, viewHolder, dismissAction)
        )
    }
}
