/*
 * Binds a fixed reason to a dismiss callback so it can run without arguments.
 */
package com.vk.core.tips

/**
 *  Dismisses popup immediately
 */
internal class ImmediateDismissAction(
    private val immediateDismissAction: (Int) -> Unit,
    private val reason: Int
) : Function0<Unit> {
    override fun invoke() {
        immediateDismissAction(reason)
    }
}
