/*
 * Defers startDismiss on the tip window with the stored holder and callback, just as
 * DismissRetryAction does.
 */
package com.vk.core.tips

/**
 *  Starts popup dismiss
 */
internal class StartDismissAction(
    private val tipWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.ViewHolder,
    private val dismissAction: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        tipWindow.startDismiss(viewHolder, dismissAction)
    }
}
