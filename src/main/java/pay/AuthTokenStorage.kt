/*
 * Keeps one token under a fixed preference key, routing reads and writes through generic string
 * helpers to the shared EncryptedPreferences instance.
 */
package pay

import com.vk.core.preference.crypto.EncryptedPreferences
import java.util.concurrent.ExecutionException

/**
 * Simple storage for the VK Pay auth token, kept in encrypted preferences.
 */
object AuthTokenStorage {
    
    private const val KEY_AUTH_TOKEN = "vk_pay_auth_token"
    
    /**
     * Returns true as soon as putString returns; a null token is passed on to the store unchanged.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun setAuthToken(token: String?): Boolean {
        putString(KEY_AUTH_TOKEN, token)
        return true
    }
    
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAuthToken(): String? {
        return getString(KEY_AUTH_TOKEN)
    }
    
    @Throws(InterruptedException::class, ExecutionException::class)
    fun putString(key: String, value: String?) {
        EncryptedPreferences.instance.putString(key, value)
    }
    
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getString(key: String): String? {
        return EncryptedPreferences.instance.getString(key)
    }
}
