/*
 * Keeps one process-wide set of AuthListener objects. notifyListeners hands the given
 * AccountBridge to each of them, and registering the same listener twice keeps only one entry.
 */
package com.vk.tv.base.auth

import com.vk.bridges.AccountBridge
import java.util.concurrent.CopyOnWriteArraySet

object AuthListenerRegistry {
    /**
     * Iteration works on a snapshot, so a listener that adds or removes itself during
     * notifyListeners is only affected from the next call on.
     */
    private val listeners = CopyOnWriteArraySet<AuthListener>()

    fun addListener(listener: AuthListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AuthListener) {
        listeners.remove(listener)
    }

    fun notifyListeners(authBridge: AccountBridge) {
        listeners.forEach { it.onAuthChanged(authBridge) }
    }

    interface AuthListener {
        fun onAuthChanged(authBridge: AccountBridge)
    }
}
