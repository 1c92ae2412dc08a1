/*
 * Defers tipWindow.startDismiss as a no-argument action that holds its view holder and dismiss
 * callback.
 */
package com.vk.core.tips

/**
 *  Starts popup dismiss
 */
internal class DismissRetryAction(
    private val tipWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.ViewHolder,
    private val dismissAction: (Int) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        tipWindow.startDismiss(viewHolder, dismissAction)
    }
}
