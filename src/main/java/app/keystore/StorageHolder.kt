/*
 * Builds one CipherConfig from the cipher, encrypted preferences and analytics at construction,
 * and keeps alongside it shared preferences that may be null.
 */
package app.keystore

import android.content.SharedPreferences
import app.params.ParamsListener
import com.vk.core.preference.crypto.EncryptionManager

class StorageHolder(
    cipher: AliasCipher,
    encryptedPrefs: EncryptionManager,
    analytics: ParamsListener,
    val prefs: SharedPreferences?,
) {
    val config: CipherConfig = CipherConfig(cipher, encryptedPrefs, analytics)
}
