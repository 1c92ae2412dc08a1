/*
 * ShowTipWithTouchAction passes this as the post-visibility action; it forwards its holder and
 * dismiss callback to TipTextWindow.hideTip.
 */
package com.vk.core.tips

internal class DismissAfterTouchAction(
    private val tipTextWindow: TipTextWindow,
    private val viewHolder: TipTextWindow.TipViewHolder,
    private val dismissAction: (reason: Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        tipTextWindow.hideTip(viewHolder, dismissAction)
    }
}
