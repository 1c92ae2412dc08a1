package com.vk.core.tips

/**
 * Dismisses the tip through [dismissAction] with reason 4
 */
class TipDismissListener(
    private val dismissAction: (reason: Int) -> Unit,
    private val anchorView: TipAnchorView
) : DismissibleTip {

    /**
     * The reason is fixed at 4, the same one CallbackDismissListener reports.
     */
    override fun dismiss() {
        dismissAction(4)
    }
}
