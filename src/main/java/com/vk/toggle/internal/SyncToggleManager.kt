package com.vk.toggle.internal

import java.util.concurrent.locks.ReentrantLock
import toggle.storage.SynchronizedFeatureCache

/**
 * Serves the manager while it is being set up; ToggleManager calls it under [lock]. Its first
 * config is read through a SynchronizedFeatureCache, after which [onInitialized] hands the manager
 * over to the running phase. A config that asks for it is then refreshed through the manager.
 */
internal class SyncToggleManager(
    manager: ToggleManager,
    private val lock: ReentrantLock,
    private val onInitialized: () -> Unit
) : AsyncToggleManager(manager) {

    override fun applyConfig(config: ToggleManager.Config) {
        setConfig(config)
        setFeatureSource(SynchronizedFeatureCache(normalizeStorageName(config.storageName), config.storageRepositoryProvider))
        load(config)
        onInitialized()
        if (config.shouldPreloaded) {
            manager.refresh()
        }
    }
}
