package toggle.storage

import com.vk.toggle.FeatureToggles

/**
 * Key-to-toggle store. get and contains report null or false for absent keys.
 */
interface MapStorage {
    operator fun get(key: String): FeatureToggles.Toggle?

    fun put(key: String, toggle: FeatureToggles.Toggle)

    fun clear()

    operator fun contains(key: String): Boolean
}
