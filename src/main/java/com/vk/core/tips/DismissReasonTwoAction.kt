/*
 * Adapts a reason-taking dismiss callback to a no-argument call returning true.
 */
package com.vk.core.tips

/**
 *  Dismisses popup with reason 2
 */
internal class DismissReasonTwoAction(private val dismissAction: (Int) -> Unit) : Function0<Boolean> {
    override fun invoke(): Boolean {
        dismissAction(2)
        return true
    }
}
