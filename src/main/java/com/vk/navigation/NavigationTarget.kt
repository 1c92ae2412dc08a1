package com.vk.navigation

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A navigation destination that keeps the listeners told about its shows, selections and
 * destruction. A null listener is ignored.
 */
open class NavigationTarget<T> {
    private val listeners = CopyOnWriteArraySet<NavigationListener>()

    fun addNavigationListener(listener: NavigationListener?) {
        listener?.let { listeners.add(it) }
    }

    fun removeNavigationListener(listener: NavigationListener?) {
        listener?.let { listeners.remove(it) }
    }
}
