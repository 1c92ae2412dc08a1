/*
 * Mirrors authorization data into two AccountStorage instances while answering every read from the
 * first one only. Saves and clears go to internalStorage first and then to returnStorage, so the
 * second copy stays in step with the first but is never consulted for values.
 */
package app.auth2

import app.auth.AccountStorage
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

/**
 * Хранилище, которое сохраняет данные авторизации в 2 места. Чтение идёт из первого хранилища.
 */
class DualCredentialsStorage(
    private val internalStorage: AccountStorage,
    private val returnStorage: AccountStorage
) : AccountStorage {

    override fun getProfileType(): AccountProfileType? {
        return internalStorage.getProfileType()
    }

    override fun getUserId(): UserId? {
        return internalStorage.getUserId()
    }

    override fun getAccessToken(): String? {
        return internalStorage.getAccessToken()
    }

    override fun getExpiresIn(): Int {
        return internalStorage.getExpiresIn()
    }

    override fun getSecret(): String? {
        return internalStorage.getSecret()
    }

    override fun clear(
        abortTokenRequest: Boolean,
        removeAllAccounts: Boolean,
        isChangingAccount: Boolean
    ) {
        // Both storages receive the same three flags unchanged; if the first clear throws, the
        // second storage is not cleared.
        internalStorage.clear(abortTokenRequest, removeAllAccounts, isChangingAccount)
        returnStorage.clear(abortTokenRequest, removeAllAccounts, isChangingAccount)
    }

    override fun getCreated(): Long {
        return internalStorage.getCreated()
    }

    override fun save(
        userId: UserId,
        accessToken: String,
        secret: String?,
        expiresIn: Int,
        created: Long
    ) {
        // The write order matches clear: internalStorage is written before returnStorage, and an
        // exception from the first leaves the second untouched.
        internalStorage.save(userId, accessToken, secret, expiresIn, created)
        returnStorage.save(userId, accessToken, secret, expiresIn, created)
    }

}
