/*
 * In-memory MapStorage over a ConcurrentHashMap that copies the optional initial map, so later
 * changes to that HashMap are not seen; a null map starts empty.
 */
package toggle.storage

import com.vk.toggle.FeatureToggles
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

internal class ToggleMemoryStorage(
    map: HashMap<String, FeatureToggles.Toggle>?
) : MapStorage {

    private val cache = ConcurrentHashMap<String, FeatureToggles.Toggle>(map ?: hashMapOf())

    override fun get(key: String): FeatureToggles.Toggle? {
        return cache[key]
    }

    override fun put(key: String, toggle: FeatureToggles.Toggle) {
        cache[key] = toggle
    }

    override fun clear() {
        cache.clear()
    }

    override operator fun contains(key: String): Boolean {
        return cache.containsKey(key)
    }
}
