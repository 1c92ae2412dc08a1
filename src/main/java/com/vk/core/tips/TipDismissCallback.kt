/*
 * Exposes a dismiss callback as a TipDismissable whose dismiss passes reason 4.
 */
package com.vk.core.tips

/**
 *  Dismisses popup with reason 4
 */
internal class TipDismissCallback(private val dismissAction: (Int) -> Unit, private val anchorView: TipAnchorView) : TipDismissable {
    override fun dismiss() {
        dismissAction(4)
    }

}
