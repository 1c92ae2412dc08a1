package toggle.storage

import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.internal.ToggleJson
import toggles.ToggleStorage

/**
 * Writes toggles into the storage it belongs to. A toggle is kept as its JSON form (enabled and
 * value) under its key, in the common scope or, for a local override, the user scope.
 */
class ChangeNotifier(private val storage: ToggleStorage) {

    fun save(toggle: Toggle, user: Boolean = false): Boolean {
        storage.put(toggle.key, ToggleJson.toJson(toggle).toString(), user)
        return true
    }
}
