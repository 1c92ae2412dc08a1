/*
 * Lists every known toggle sorted by key and compares, saves or removes a toggle's local copy
 * against the values read from the toggle manager's feature source. Toggles returned by
 * getSortedFeatures are DebugFeature copies, so passing them back to save routes them through
 * applyDebugFeature. That method either stores the toggle as the local value and caches it, or
 * drops the local value and cache entry when the toggle matches the server one, then asks the
 * manager to update the feature.
 */
package com.vk.toggle.debug

import android.content.SharedPreferences
import android.text.TextUtils
import com.vk.core.preference.Preference
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.internal.ToggleManager

open class DebugFeatureController(val toggleManager: ToggleManager) {
    companion object {
        /**
         * Orders toggles by key using String.compareTo, so the order is case-sensitive.
         */
        private val FeatureComparator = { d1: Toggle, d2: Toggle -> d1.key.compareTo(d2.key) }
    }

    private val lazyDefault = lazy { toggleManager.config.featureSourceProvider.invoke() }

    private val lazyPrefs = lazy(MetaPrefsProvider)

    /**
     * Synchronized so that concurrent callers each build their list one at a time. Keys for which
     * getFeature returns null are skipped.
     */
    @Synchronized
    fun getSortedFeatures(): ArrayList<Toggle> {
        val list = arrayListOf<Toggle>()
        toggleManager.featuresStore.featureKeys.forEach {
            toggleManager.getFeature(it, true)?.let { f ->
                list.add(DebugFeature(f))
            }
        }
        list.sortWith(FeatureComparator)
        return list
    }

    /**
     * The first element is the value read normally, named server, and the second is the one read
     * with the flag set, named local; either may be null.
     */
    fun loadPair(name: String): Pair<Toggle?, Toggle?> {
        val server = toggleManager.featureSource.read(name)
        val local = toggleManager.featureSource.read(name, true)
        return server to local
    }

    /**
     * The check is not symmetric: a null other always gives false, while a null toggle with a
     * non-null other gives true. For example, both enabled with values null and "a" counts as
     * changed, because TextUtils.equals compares nulls without throwing.
     */
    fun isChanged(toggle: Toggle?, other: Toggle?) = when {
        other == null -> false
        toggle == null -> true
        else -> toggle.isEnabled() != other.isEnabled() || !TextUtils.equals(toggle.getValue(), other.getValue())
    }

    /**
     * Reports false when either side is missing or when reading throws.
     */
    fun hasChanged(name: String) = try {
        val (server, local) = loadPair(name)
        if (server != null && local != null) isChanged(server, local)
        else false
    } catch (e: Exception) {
        false
    }

    fun save(toggle: Toggle): Boolean = if (toggle is DebugFeature) applyDebugFeature(toggle) else toggleManager.featureSource.getChangeNotifier().save(toggle)

    /**
     * If no server value can be read, nothing is saved and false is returned. A toggle equal to
     * the server value removes the local override instead of storing a duplicate.
     */
    fun applyDebugFeature(toggle: Toggle): Boolean = toggleManager.featureSource.read(toggle.key)?.let { server ->
        if (isChanged(server, toggle)) {
            toggleManager.featureSource.getChangeNotifier().save(toggle, true)
            toggleManager.cachedFeatures.put(toggle.key, toggle)
        } else {
            toggleManager.featureSource.remove(toggle.key, true)
            toggleManager.cachedFeatures.remove(toggle.key)
        }
        toggleManager.updateFeature(toggle.key)
    } ?: false

    /**
     * Supplies the preferences used as the lazy initializer for lazyPrefs.
     */
    object MetaPrefsProvider : Function0<SharedPreferences> {
        override fun invoke() = Preference.getPreferences("another_user_toggles_meta")
    }
}
