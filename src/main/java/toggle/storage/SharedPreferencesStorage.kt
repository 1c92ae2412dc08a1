/*
 * Implements ToggleStorage on SharedPreferences obtained from a caller-supplied provider that maps
 * a file name to preferences. ToggleKeys turns each store name into separate names: one per scope
 * for toggle values and one metadata file for owner entries such as hash and version. Edits use
 * apply, so changes are visible in memory at once and written to disk asynchronously.
 */
package toggle.storage

import android.content.SharedPreferences
import kotlin.Pair
import toggles.ToggleKeys

class SharedPreferencesStorage(
    private val prefsProvider: (String) -> SharedPreferences
) : ToggleStorage {

    private val keyResolver = ToggleKeys()

    override fun put(isUser: Boolean, key: String, value: String, storeName: String) {
        getPrefs(storeName, isUser).edit().putString(key, value).apply()
    }

    override fun getForOwner(key: String, storeName: String): String? {
        return getOwnerPrefs(storeName).getString(key, null)
    }

    override fun remove(isUser: Boolean, key: String, storeName: String) {
        getPrefs(storeName, isUser).edit().remove(key).apply()
    }

    override operator fun get(isUser: Boolean, key: String, storeName: String): String? {
        return getPrefs(storeName, isUser).getString(key, null)
    }

    override fun getAll(isUser: Boolean, storeName: String): List<Pair<String, String>> {
        // Only String entries are returned; for example, a stored Boolean or Int under the same
        // file is skipped.
        return getPrefs(storeName, isUser).all
            .filter { it.value is String }
            .mapTo(ArrayList()) { it.key to it.value as String }
    }

    override fun removeAll(key: String, storeName: String) {
        // Each scope is cleared in its own edit, so the two removals are not atomic together.
        remove(true, key, storeName)
        remove(false, key, storeName)
    }

    override fun putForOwner(key: String, value: String, storeName: String) {
        getOwnerPrefs(storeName).edit().putString(key, value).apply()
    }

    private fun getOwnerPrefs(storeName: String): SharedPreferences {
        return prefsProvider(keyResolver.metaKey(storeName))
    }

    private fun getPrefs(storeName: String, isUser: Boolean): SharedPreferences {
        return prefsProvider(keyResolver.toggleKey(storeName, isUser))
    }
}
