/*
 * Click handler that dismisses with reason 2 and then returns true.
 */
package com.vk.core.tips

internal class ClickDismissAction(private val dismissAction: (reason: Int) -> Unit) : () -> Boolean {

    override fun invoke(): Boolean {
        dismissAction(2)
        return true
    }
}
