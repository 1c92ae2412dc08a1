/*
 * Wraps another AccountManagerDelegate and AES-GCM-encrypts each account token before it is added
 * or updated, then decrypts tokens when accounts are read. Tokens are stored as Base64 of the
 * ciphertext. The key comes from a stored secret loaded once at construction, and every cipher
 * uses the same fixed IV. Calls that do not touch tokens go straight to the delegate. Any failure
 * while encrypting or decrypting is logged and becomes null or an empty list.
 */
package dradelor

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Base64
import com.vk.auth.accountmanager.AccountManagerDelegate
import com.vk.auth.accountmanager.AccountRecord
import com.vk.dto.common.id.UserId
import com.vk.superapp.core.utils.AppLogger2
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import secretkeys.SecretKeyStore

/**
 * delegate is assigned before the key initializer runs, which is why getContext can be called
 * there.
 */
internal class EncryptedAccountManager internal constructor(
    private val delegate: AccountManagerDelegate
): AccountManagerDelegate {

    // AES key made from the first 16 characters of the stored secret
    private val secretKeyBytes = SecretKeyStore.instance.load(getContext()).let {
        // With no stored secret, construction throws IllegalStateException.
        if (it != null) {
            // 16 ASCII characters give 16 bytes, an AES-128 key; a shorter secret or non-ASCII
            // characters give another length, which Cipher.init rejects unless it is 16, 24 or 32
            // bytes.
            it.take(16).toByteArray()
        } else {
            error("Secret Key for account manager cannot be created")
        }
    }

    override fun getAccounts(): List<AccountRecord> {
        return try {
            // The try wraps the whole map, so one token that fails to decode or fails the GCM tag
            // check empties the entire result.
            delegate.getAccounts().map {
                val encryptedTokenBytes = Base64.decode(it.token, Base64.DEFAULT)
                val tokenBytes = createDecryptCipher().doFinal(encryptedTokenBytes)
                it.copy(token = String(tokenBytes))
            }
        } catch (e: Exception) {
            AppLogger2.logger.e(e)
            emptyList()
        }
    }

    override fun hasAccount(id: UserId): Boolean = delegate.hasAccount(id)

    override fun getAccountManager(): AccountManager = delegate.getAccountManager()

    override fun addAccount(record: AccountRecord): Account? {
        return try {
            val tokenBytes = record.token.toByteArray()
            val encryptedTokenBytes = createEncryptCipher().doFinal(tokenBytes)
            // GCM appends a 16-byte tag, so a 10-byte token becomes 26 bytes and 36 Base64
            // characters; DEFAULT also adds line breaks, which decoding with DEFAULT ignores.
            val encryptedToken = Base64.encodeToString(encryptedTokenBytes, Base64.DEFAULT)
            delegate.addAccount(record.copy(token = encryptedToken))
        } catch (e: Exception) {
            AppLogger2.logger.e(e)
            // Null here means encryption or the delegate call threw, as opposed to a null the
            // delegate itself returns.
            null
        }
    }

    /**
     * Uses the same encryption as addAccount, so tokens stored by either path decrypt the same
     * way.
     */
    override fun updateAccount(record: AccountRecord): Account? {
        return try {
            val tokenBytes = record.token.toByteArray()
            val encryptedTokenBytes = createEncryptCipher().doFinal(tokenBytes)
            val encryptedToken = Base64.encodeToString(encryptedTokenBytes, Base64.DEFAULT)
            delegate.updateAccount(record.copy(token = encryptedToken))
        } catch (e: Exception) {
            AppLogger2.logger.e(e)
            null
        }
    }

    override fun getContext(): Context = delegate.getContext()

    override fun getAccountType(): String = delegate.getAccountType()

    /**
     * Builds a fresh Cipher for each call, since a Cipher carries state between init and doFinal.
     */
    private fun createDecryptCipher(): Cipher {
        val secretKey = createSecretKey()
        // 128 is the tag length in bits; ivBytes is shared with the encrypt cipher, so no IV is
        // stored alongside the ciphertext.
        val parameterSpec = GCMParameterSpec(128, ivBytes)
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, secretKey, parameterSpec)
        }
    }

    private fun createEncryptCipher(): Cipher {
        val secretKey = createSecretKey()
        val parameterSpec = GCMParameterSpec(128, ivBytes)
        return Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec)
        }
    }

    /**
     * Rebuilt from the same bytes each time, so every call uses one key.
     */
    private fun createSecretKey(): Key {
        return SecretKeySpec(secretKeyBytes, "AES")
    }

    companion object {

        /**
         * Constant IV shared by both cipher modes; changing it would leave existing stored tokens
         * undecryptable.
         */
        @Deprecated("")
        private val ivBytes = "ecosystem.iv".toByteArray()

    }

}
