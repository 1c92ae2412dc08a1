/*
 * Keeps one process-wide EcosystemNavigationTracker. It is built lazily with double-checked
 * locking, and clearCache resets it.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.analytics

import accounts.EcosystemStats
import accounts.LoginViewState
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.SwitcherMode

internal object EcosystemTrackerProvider {

    /**
     * Volatile so a tracker published inside the lock is seen by the unlocked read in getTracker.
     */
    @Volatile
    private var cachedTracker: EcosystemNavigationTracker? = null

    /**
     * Очищает кэш трекера.
     */
    fun clearCache() {
        cachedTracker = null
    }

    /**
     * Возвращает закэшированный трекер или создаёт новый.
     */
    fun getTracker(
        mode: SwitcherUiMode,
        stats: EcosystemStats,
        loginViewState: LoginViewState,
        view: SwitcherMode
    ): EcosystemNavigationTracker {
        // Once a tracker is cached, later calls return it and ignore all their arguments; call
        // clearCache first to get a tracker built from new ones.
        cachedTracker?.let { return it }
        synchronized(this) {
            // Checked again under the lock so that two threads passing the first check build only
            // one tracker.
            cachedTracker?.let { return it }
            return EcosystemNavigationTracker(
                uiMode = mode,
                itemsProvider = NavigationItemsProvider(loginViewState, mode),
                view = view,
                stats = stats,
            ).also { cachedTracker = it }
        }
    }
}
