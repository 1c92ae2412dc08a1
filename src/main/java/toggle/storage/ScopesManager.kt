package toggle.storage

import com.vk.toggle.FeatureToggles
import java.util.HashMap

/**
 * Map of source toggles used until the toggle manager finishes its first setup; callers reach it
 * under the manager's lock. Its items then seed the concurrent ToggleMemoryStorage.
 */
class ScopesManager : MapStorage {

    val items: HashMap<String, FeatureToggles.Toggle> = HashMap()

    override fun get(key: String): FeatureToggles.Toggle? = items[key]

    override fun put(key: String, toggle: FeatureToggles.Toggle) {
        items[key] = toggle
    }

    override fun clear() {
        items.clear()
    }

    override fun contains(key: String): Boolean = items.containsKey(key)
}
