/*
 * Bundles shared preferences, the alias cipher, the encrypted preferences manager, the analytics
 * listener and the alias store into one value.
 */
package app.keystore

import android.content.SharedPreferences
import app.params.ParamsListener
import com.vk.core.preference.crypto.EncryptionManager

class StorageConfig(
    val prefs: SharedPreferences,
    val cipher: AliasCipher,
    val encryptedPrefs: EncryptionManager,
    val analytics: ParamsListener,
    val aliasStore: AliasStore
)
