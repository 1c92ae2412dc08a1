/*
 * Groups the alias cipher, encrypted preferences manager and analytics listener together.
 */
package app.keystore

import app.params.ParamsListener
import com.vk.core.preference.crypto.EncryptionManager

class CipherConfig(
    val cipher: AliasCipher,
    val encryptedPrefs: EncryptionManager,
    val analytics: ParamsListener
)
