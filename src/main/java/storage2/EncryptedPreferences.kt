/*
 * Stores strings in CryptoPreferences through the x_2 read, write and remove methods. On
 * construction, if this store's name is not yet marked migrated, it copies AccessToken's storage
 * keys from b0_2 into the encrypted store and removes them from b0_2. It then runs PrefsMigrator
 * for the same keys.
 */
package storage2

import android.content.Context
import android.content.SharedPreferences
import auth.AccessToken
import com.vk.api.sdk.b0_2
import com.vk.api.sdk.x_2
import com.vk.core.preference.Preference
import com.vk.core.preference.crypto.CryptoPreferences
import com.vk.core.preference.crypto.PrefsMigrator
import com.vk.core.util.AppVersionInfo

internal class EncryptedPreferences(context: Context) : x_2 {

    private val prefs: CryptoPreferences = CryptoPreferences(context, NAME)
    
    init {
        // Preference is set up and given the app version before the migration below runs.
        Preference.init(context)
        Preference.setVersion(AppVersionInfo.getVersionCode(context))

        val migrator = PrefsMigrator(context)
        if (!migrator.isMigrated(NAME)) {
            val oldPrefs = b0_2(context)
            val conditionKeys = AccessToken.storageKeys()
            var edit: SharedPreferences.Editor? = null
            conditionKeys.forEach { key ->
                oldPrefs.a(key)?.let { value ->
                    edit = edit ?: prefs.edit()
                    edit?.putString(key, value)
                    oldPrefs.remove(key)
                }
            }
            edit?.apply()

            // The same key list is used as the filter for PrefsMigrator.
            migrator.migrate(NAME, AccessToken.storageKeys()::contains, prefs)
        }
    }

    override fun a(key: String): String? {
        return prefs.getString(key, null)
    }

    override fun b(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun clear() {
        prefs.clear()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    internal companion object {
        private const val NAME = "VkEncryptedStorage"
    }
}
