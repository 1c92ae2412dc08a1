package app.keystore

import android.content.Context

/**
 * Encrypts the session aliases with a key of the app's key store; the session storage classes
 * hand it on together with the encrypted preferences.
 */
class AliasCipher(val context: Context)
