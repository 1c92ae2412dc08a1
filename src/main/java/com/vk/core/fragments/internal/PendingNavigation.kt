/*
 * Holds at most one deferred switch. schedule replaces any earlier one and stores forwardNav as
 * the transitioning flag. runPending runs the switch once and clears it, but leaves the flag as it
 * was.
 */
package com.vk.core.fragments.internal

import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentRouter

class PendingNavigation(private val router: FragmentRouter) {
    private var transitioning = false
    private var pendingAction: (() -> Unit)? = null

    val isTransitioning: Boolean
        get() = transitioning

    fun runPending() {
        pendingAction?.invoke()
        pendingAction = null
    }

    fun schedule(from: FragmentImpl?, to: FragmentImpl, forwardNav: Boolean) {
        transitioning = forwardNav
        pendingAction = {
            router.switchTo(from, to, forwardNav) {}
        }
    }
}
