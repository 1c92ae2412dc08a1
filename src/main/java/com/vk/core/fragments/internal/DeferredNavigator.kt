/*
 * Stores one fragment replacement and its direction, and runs it later through the listener;
 * scheduling again before running replaces the earlier action.
 */
package com.vk.core.fragments.internal

import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.NavigationListener

/**
 * Holds a fragment replacement until [runPendingAction] is called.
 */
internal class DeferredNavigator(
    private val navigator: NavigationListener
) {
    private var pendingAction: (() -> Unit)? = null

    private var forward = false

    val isForward: Boolean
        get() = forward

    fun scheduleNavigation(
        from: FragmentImpl?,
        to: FragmentImpl,
        forwardNav: Boolean,
    ) {
        this.forward = forwardNav
        // The closure captures from, to and forwardNav, and passes an empty completion callback.
        pendingAction = { navigator.replaceFragment(from, to, forwardNav) {} }
    }

    fun runPendingAction() {
        pendingAction?.invoke()
        // Cleared after invoking, so a second call does nothing until the next schedule.
        pendingAction = null
    }
}
