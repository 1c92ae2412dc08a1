/*
 * Extends tokens by opening the password activity and turning the result it reports into a token
 * result or a callback. A lock guards both extend calls, and the volatile enabled flag is cleared
 * while a password screen is in use, so an overlapping request fails at once: the partial path
 * returns null and the password path calls onError. extendPartialToken restores the flag in a
 * finally block, while extendTokenWithPassword restores it in its result and error handlers. After
 * a successful password extension, the returned hashes are paired with the screen data's providers
 * and sent to the client, with the outcome only logged.
 */
package com.vk.auth.main

import android.content.Context
import superapp.config.SuperAppApi
import app.api.auth.VkAuthExtendedSilentToken
import com.vk.auth.ui.password.askpassword.AskPasswordResult
import com.vk.auth.ui.password.askpassword.ErrorResult
import com.vk.auth.ui.password.askpassword.ResultHolder
import com.vk.auth.ui.password.askpassword.TimedResult
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.LimitedPasswordResult
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.SilentTokenProviderInfo
import com.vk.jalsavel.client.VkExtendAccessTokenData
import com.vk.log.L as AppLogger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object VkExtendTokenManager {

    private val lock = ReentrantLock()

    // false, пока открыт экран ввода пароля
    @Volatile
    private var enabled = true

    /**
     * Both results carry a token, version and expiry, and LimitedResult adds a limit value.
     */
    sealed class ExtendResult(val token: String, val version: Int, val expiresAt: Long) {
        class LimitedResult(val limit: Long, token: String, version: Int, expiresAt: Long) : ExtendResult(token, version, expiresAt)
        class SuccessResult(token: String, version: Int, expiresAt: Long) : ExtendResult(token, version, expiresAt)
    }

    interface ExtendCallback {
        fun onSuccess(silentToken: VkAuthExtendedSilentToken)
        fun onError()
    }

    /**
     * Returns null when another extension is in progress, when reading the result fails, or when
     * the result is neither a timed nor a limited result.
     */
    fun extendPartialToken(context: Context, token: String, login: String): ExtendResult? {
        if (!enabled) return null

        return lock.withLock {
            enabled = false
            try {
                val partialData = VkExtendPartialTokenData(
                    hash = token,
                    login = login,
                    version = SuperAppApi.apiVersion
                )
                VkAskPasswordActivity.start(context, partialData)
                // Any exception from reading or casting the result is turned into null by
                // runCatching, so such failures end in the else branch.
                val result = runCatching { ResultHolder.getInstance().observeResults().c() as AskPasswordResult }.getOrNull()
                // TimedResult maps attempts to version and timeMillis to expiresAt, while
                // LimitedPasswordResult passes its limit value, token, version and expiry through.
                when (result) {
                    is TimedResult -> ExtendResult.SuccessResult(result.token, result.attempts, result.timeMillis)
                    is LimitedPasswordResult -> ExtendResult.LimitedResult(result.limit.value, result.token, result.version, result.expiresAt)
                    else -> null
                }
            } finally {
                // Runs on every exit, including a thrown exception, so a failed screen cannot
                // leave extensions disabled.
                enabled = true
            }
        }
    }

    /**
     * A busy state is reported through onError, since this method has no return value.
     */
    fun extendTokenWithPassword(context: Context, info: JalsaVelInfo, callback: ExtendCallback) {
        if (!enabled) {
            callback.onError()
            return
        }

        lock.withLock {
            enabled = false
            // The same data object is used again in sendExtendedHash to look up providers.
            val data = VkExtendSilentTokenData(info.userLogin, info.hash, info.uuid)
            VkAskPasswordActivity.start(context, data)
            ResultHolder.getInstance().observeResults().Z()
                .G(
                    {
                        // An ErrorResult carries the extended silent token in its error field; any
                        // other result type goes to onError.
                        if (it is ErrorResult) {
                            val silentToken = it.error
                            callback.onSuccess(silentToken)
                            sendExtendedHash(silentToken, data)
                        } else {
                            callback.onError()
                        }
                        // The flag is set back to true only inside these handlers, so it stays
                        // false until a result or an error is delivered.
                        enabled = true
                    },
                    {
                        callback.onError()
                        enabled = true
                    }
                )
        }
    }

    private fun sendExtendedHash(silentToken: VkAuthExtendedSilentToken, passwordScreenData: VkExtendSilentTokenData) {
        val providers = passwordScreenData.providers
        AppLogger.d("[VkExtendTokenManager] start send extended hash")
        // onSuccess has already been called before this send starts, so a failed send is only
        // logged and never reaches the callback.
        oa0.a_2.r { submitExtendedHash(silentToken, providers) }
            .z(ab0.a_2.a())
            .s(na0.b_2.e())
            .x(
                { logExtendedHashSent() },
                { AppLogger.e("[VkExtendTokenManager] sending extended hash failed", it) }
            )
    }

    private fun submitExtendedHash(
        token: VkAuthExtendedSilentToken,
        providers: List<SilentTokenProviderInfo>,
    ) {
        val clientTokens = buildClientTokens(token, providers)
        VkAuthMain.jalsaVelClient.sendExtendAccessTokens(clientTokens)
    }

    private fun buildClientTokens(
        token: VkAuthExtendedSilentToken,
        providers: List<SilentTokenProviderInfo>,
    ): List<VkExtendAccessTokenData> {
        val tokens = token.providedHashes
        val uuids = token.providedUuids
        // Hashes and uuids are treated as parallel lists; if their sizes differ, an empty list is
        // returned instead of a partial pairing.
        if (tokens.size != uuids.size) {
            return emptyList()
        }

        // Example: hashes [h1, h2] with uuids [u1, u2] and providers containing only u2 yield one
        // entry for h2 with u2's package name and signature, and h1 is dropped.
        val clientTokens = tokens.mapIndexedNotNull { index, hash ->
            val uuid = uuids.getOrNull(index)
            // If several providers share a uuid, the first one in the list is used.
            val info = if (uuid != null) providers.firstOrNull { uuid == it.uuid } else null
            if (info != null) {
                VkExtendAccessTokenData(
                    hash = hash,
                    uuid = info.uuid,
                    packageName = info.packageName,
                    signature = info.signature,
                )
            } else {
                null
            }
        }
        return clientTokens
    }

    private fun logExtendedHashSent() {
        AppLogger.d("[VkExtendTokenManager] sending extended hash completed successfully")
    }
}
