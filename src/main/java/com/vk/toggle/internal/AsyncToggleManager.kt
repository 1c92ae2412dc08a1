package com.vk.toggle.internal

import com.vk.toggle.FeatureToggles
import toggle.storage.LockedFeatureCache

/**
 * Serves toggles once the manager is set up. Lookups go source toggles first, then the memory
 * cache, then storage; a toggle handed out is remembered in featureMap. refresh asks the
 * configured repository for the supported toggles on the config's scheduler and stores the answer.
 */
internal open class AsyncToggleManager(manager: ToggleManager) : BaseToggleManager(manager) {

    override fun applyConfig(config: ToggleManager.Config) {
        setConfig(config)
        setFeatureSource(LockedFeatureCache(normalizeStorageName(config.storageName), config.storageRepositoryProvider))
        load(config)
        if (config.shouldPreloaded) {
            refresh()
        }
    }

    /**
     * Everything a new config sets besides the storage: features, repository, version and the
     * toggles already stored. A config that asks for it is then refreshed from the repository.
     */
    protected fun load(config: ToggleManager.Config) {
        setFeatures(config.features)
        setStorage(config.featureSourceProvider())
        setVersion(featureSource.getVersion())
        reloadFeatureSource()
        reloadFeatures()
    }

    override fun refresh() {
        val config = config
        val hash = getSupportedFeaturesHash()
        // A changed list of supported keys asks for everything again, from version 0.
        val requestVersion = if (featureSource.getTimestamp() == hash) version else 0
        val supported = FeatureToggles.SupportedToggles(
            requestVersion,
            features.featureKeys.map { FeatureToggles.Toggle(it) }
        )
        setSyncState(ToggleManager.Sync.InProgress)
        storage.fetchSupported(supported)
            .subscribeOn(config.toggleScheduler)
            .subscribe({ result ->
                val defaults = features.featureKeys.associateWith { FeatureToggles.Toggle(it) }
                syncFeatures(result.toggles.toHashSet(), defaults)
                featureSource.setVersion(result.version)
                featureSource.setTimestamp(hash)
                setVersion(result.version)
                setSyncState(ToggleManager.Sync.Done)
                updates.emit(FeatureUpdate())
            }, {
                setSyncState(ToggleManager.Sync.Empty)
            })
    }

    override fun getFeatureImpl(key: String, forceSearch: Boolean): FeatureToggles.Toggle? {
        val toggle = if (forceSearch) {
            readStored(key)
        } else {
            featureSourceProvider[key] ?: cachedFeatures[key] ?: readStored(key)?.also {
                if (shouldStoreInMemory(it)) {
                    cachedFeatures[key] = it
                }
            }
        }
        if (toggle != null) {
            manager.featureMap[key] = toggle
        }
        return toggle
    }

    private fun readStored(key: String): FeatureToggles.Toggle? {
        if (!featureSource.contains(key, false)) {
            return null
        }
        return ToggleJson.parseFeature(key, featureSource.getValue(key, false) ?: "")
    }

    override fun getFeature(key: FeatureToggles.ToggleKey): FeatureToggles.Toggle {
        return getFeatureImpl(key.key) ?: FeatureToggles.Toggle(key.key)
    }

    override fun clearCache() {
        cachedFeatures.clear()
        manager.featureMap.clear()
        manager.enabledNames.clear()
    }

    /**
     * True when every default feature of the manager itself is enabled.
     */
    override fun isEnabledGlobally(): Boolean {
        return manager.defaultFeatureNames.all { getFeatureImpl(it)?.isEnabled() == true }
    }

    fun hasFeature(featureName: String): Boolean = getFeatureImpl(featureName) != null
}
