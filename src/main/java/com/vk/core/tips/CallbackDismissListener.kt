package com.vk.core.tips

/**
 * Callback listener that calls [ifTrue] or [ifFalse], depending on the result, with reason 4.
 */
internal class CallbackDismissListener(
    private val ifTrue: (reason: Int) -> Unit,
    private val ifFalse: (reason: Int) -> Unit
) : TipTextWindow.TipDismissCallback {

    override fun onResult(dismissed: Boolean) {
        // Both branches report reason 4; only the chosen callback differs.
        if (dismissed) {
            ifTrue(4)
        } else {
            ifFalse(4)
        }
    }
}
