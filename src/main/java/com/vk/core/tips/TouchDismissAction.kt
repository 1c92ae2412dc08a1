/*
 * Works like ClickDismissAction: it dismisses with reason 2, then returns true.
 */
package com.vk.core.tips

internal class TouchDismissAction(
    private val dismissAction: (reason: Int) -> Unit
) : () -> Boolean {

    override fun invoke(): Boolean {
        dismissAction(2)
        return true
    }
}
