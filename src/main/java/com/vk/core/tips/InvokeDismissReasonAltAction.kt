/*
 * Works like InvokeDismissReasonAction: it calls the immediate dismiss callback with its stored
 * reason.
 */
package com.vk.core.tips

internal class InvokeDismissReasonAltAction(
    private val immediateDismissAction: (reason: Int) -> Unit,
    private val reason: Int
) : () -> Unit {

    override fun invoke() { immediateDismissAction(reason) }
}
