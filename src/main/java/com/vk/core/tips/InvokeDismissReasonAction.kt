/*
 * Binds a fixed reason, turning a reason-taking dismiss callback into a no-argument action.
 */
package com.vk.core.tips

internal class InvokeDismissReasonAction(
    private val immediateDismissAction: (reason: Int) -> Unit,
    private val reason: Int
) : () -> Unit {

    override fun invoke() { immediateDismissAction(reason) }
}
