package toggle.storage

import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.internal.ToggleJson
import toggles.ToggleStorage

/**
 * Writes toggles into the storage it belongs to. A toggle is kept as its JSON form (enabled and
 * value) in the common scope, under its key.
 */
class ChangeNotifier(private val storage: ToggleStorage) {

    fun save(toggle: Toggle) {
        storage.put(toggle.key, ToggleJson.toJson(toggle).toString(), false)
    }
}
