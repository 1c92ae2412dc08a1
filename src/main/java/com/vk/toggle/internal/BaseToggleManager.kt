/*
 * Provides the shared toggle logic that concrete managers build on, storing all state in the
 * ToggleManager passed in so every subclass reads and writes the same fields. syncFeatures
 * reconciles stored features with cloud and default sets, and storeFeature writes each one to
 * featureSource. Writes to the memory cache are gated by shouldStoreInMemory, which refuses a key
 * already handed out through featureMap. The reload methods rebuild the memory cache or
 * featureSourceProvider by parsing every stored (key, source) pair.
 */
package com.vk.toggle.internal

import com.vk.log.L
import com.vk.toggle.FeatureToggles
import features.FeatureSource
import toggle.storage.MapStorage
import toggles.ToggleStorage

abstract class BaseToggleManager(protected val manager: ToggleManager) : ToggleManagerApi {

    abstract fun applyConfig(config: ToggleManager.Config)

    abstract fun getFeatureImpl(
        key: String,
        forceSearch: Boolean = false
    ): FeatureToggles.Toggle?

    abstract fun getFeature(key: FeatureToggles.ToggleKey): FeatureToggles.Toggle
    abstract fun clearCache(): kotlin.Unit

    /**
     * Parsing is delegated to ToggleJson.parseFeature, and both reload methods turn each stored
     * (key, source) pair into a toggle through it.
     */
    private fun createFeatureFromSource(key: String, source: String): FeatureToggles.Toggle {
        return ToggleJson.parseFeature(key, source)
    }

    /**
     *  Synchronize features:
     *  - Store default features that are neither in the feature source nor among cloud features
     *  - Remove stored features that are absent from default features
     *  - Store cloud features that are not in the feature source
     */
    fun syncFeatures(
        cloudFeatures: HashSet<FeatureToggles.Toggle>,
        defaultFeatures: Map<String, FeatureToggles.Toggle>
    ) {
        // Example: defaults {a, b}, cloud {b, c}, featureSourceProvider holding c. The first pass
        // stores a, b waits for the cloud pass, and c is never stored. Removal runs before the
        // cloud pass, so a cloud key missing from defaults is still saved afterwards.
        val cloudKeys = cloudFeatures.map { it.key }.toHashSet()
        defaultFeatures.forEach { (key, value) ->
            if (!manager.featureSourceProvider.contains(key) && !cloudKeys.contains(key)) {
                storeFeature(value)
            }
        }
        manager.featureSource.readForEach { (key, _) ->
            if (!defaultFeatures.containsKey(key)) {
                // The key is removed from featureSource and from the memory cache, while
                // featureMap and enabledNames keep it.
                unregisterFeature(key)
                manager.cachedFeatures.remove(key)
            }
        }
        cloudFeatures.forEach {
            if (!manager.featureSourceProvider.contains(it.key)) {
                storeFeature(it)
            }
        }
    }


    fun storeFeature(feature: FeatureToggles.Toggle) {
        // The save comes before the cache check, so a toggle already handed out keeps its old
        // value in memory while the new one is persisted.
        manager.featureSource.getChangeNotifier().save(feature)
        if (shouldStoreInMemory(feature)) {
            manager.cachedFeatures[feature.key] = feature
        }
    }

    /**
     * These setters and the properties below only read or replace ToggleManager fields, so every
     * subclass shares the same state.
     */
    fun setConfig(config: ToggleManager.Config) {
        manager.config = config
    }

    fun setStorage(storage: FeatureToggles.ToggleRepository) {
        manager.storage = storage
    }

    fun setFeatures(features: FeatureSource) {
        manager.featuresStore = features
    }

    fun setSyncState(syncState: ToggleManager.Sync) {
        manager.syncState = syncState
    }

    fun setFeatureSource(featureSource: ToggleStorage) {
        manager.featureSource = featureSource
    }

    fun setVersion(version: Int) {
        manager.version = version
    }

    val featureMap: Map<String, FeatureToggles.Toggle>
        get() = manager.featureMap

    val config: ToggleManager.Config
        get() = manager.config

    val featureSourceProvider: MapStorage
        get() = manager.featureSourceProvider

    val storage: FeatureToggles.ToggleRepository
        get() = manager.storage

    val features: FeatureSource
        get() = manager.featuresStore

    val cachedFeatures: HashMap<String, FeatureToggles.Toggle>
        get() = manager.cachedFeatures

    val enabledNames: HashSet<String>
        get() = manager.enabledNames

    val updates: FeatureUpdates
        get() = manager.updates

    val syncState: ToggleManager.Sync
        get() = manager.syncState

    val featureSource: ToggleStorage
        get() = manager.featureSource

    val disabledNames: HashSet<String>
        get() = manager.disabledNames

    val version: Int
        get() = manager.version

    fun normalizeStorageName(storageName: String): String {
        // An empty name maps to "default_storage", and any other name is returned unchanged.
        return if (storageName.isEmpty()) "default_storage" else storageName
    }

    /**
     *  Может ли фича быть сохранена в память.
     *  Если фича уже использовалась, но в данный момент успехла измениться,
     *  то она не может быть сохранена, но будет обновлена в БД
     *  Показывается лог с разнецей стейтов
     *
     *  Например: true, 1 -> true, 2 -- fail
     */
    fun shouldStoreInMemory(newFeature: FeatureToggles.Toggle): Boolean {
        // Example from the comment above: old enabled true with value 1, new enabled true with
        // value 2. The difference is logged only once, because the key then enters enabledNames,
        // and the result is false either way since featureMap still holds the key.
        val oldFeature = manager.featureMap[newFeature.key]
        val oldEnableState = oldFeature != null && !manager.enabledNames.contains(newFeature.key)
        if (oldEnableState) {
            val sameStates = oldFeature.isEnabled() == newFeature.isEnabled()
                    && oldFeature.getValue() == newFeature.getValue()
            if (!sameStates) {
                L.w("Toggle ${newFeature.key} is already used and can't store in memory^ but has diff!\n" +
                        "OLD isEnable: ${oldFeature.isEnabled()} | value: ${oldFeature.getValue()}.\n" +
                        "NEW isEnable: ${newFeature.isEnabled()} | value: ${newFeature.getValue()}.")
            }
            manager.enabledNames.add(newFeature.key)
        }
        // True only when featureMap holds no toggle for the key.
        return !manager.featureMap.containsKey(newFeature.key)
    }

    /**
     * contentHashCode depends on key order and on each key's hash, so the same keys in another
     * order give another value; the Int is widened to Long.
     */
    protected fun getSupportedFeaturesHash(): Long =
        manager.featuresStore.featureKeys.toTypedArray().contentHashCode().toLong()

    /**
     *  Перезагрузка фич в память
     */
    fun reloadFeatures() {
        // The cache is emptied first, so entries no longer stored do not survive a reload.
        manager.cachedFeatures.clear()
        manager.featureSource.readForEach { (key, source) ->
            val feature = createFeatureFromSource(key, source)
            if (shouldStoreInMemory(feature)) {
                manager.cachedFeatures[key] = feature
            }
        }
    }

    /**
     *  Перезагрузка source фич в память
     */
    fun reloadFeatureSource() {
        // The provider is cleared and refilled from featureSource, so afterwards it holds only
        // what this read yields.
        manager.featureSourceProvider.clear()
        manager.featureSource.readForEach(true) { (key, source) ->
            manager.featureSourceProvider.put(key, createFeatureFromSource(key, source))
        }
    }

    fun unregisterFeature(key: String) {
        manager.featureSource.removeKey(key)
    }
}
