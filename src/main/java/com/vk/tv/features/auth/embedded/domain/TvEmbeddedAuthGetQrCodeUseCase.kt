/*
 * Fetches QR codes for embedded login and polls whether a code's hash has been approved.
 * getQrCodeFlow emits a code on the IO dispatcher and waits until it expires before fetching the
 * next, for a set number of rounds. runTokenChecking keeps polling the code's status until it
 * reaches a final state, then returns a token or throws.
 */
package com.vk.tv.features.auth.embedded.domain

import app.tv.auth.TvAuthQrCode
import authresponse.TvEmbeddedAuthQrCodeResponse
import authresponse.TvEmbeddedAuthTokenResponse
import app.tv.auth.TvAuthToken
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import com.vk.tv.features.auth.embedded.data.TvEmbeddedDataRepository
import com.vk.tv.features.auth.embedded.domain.exception.TokenCheckingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class TvEmbeddedAuthGetQrCodeUseCase(private val repository: TvEmbeddedDataRepository) {

    fun getQrCodeFlow(autoReloadTimes: Int) = flow {
        // Emits one code per round, so autoReloadTimes of zero or less gives a flow that completes
        // without emitting.
        for (reload in 0 until autoReloadTimes) {
            val qrCode = repository.getQrCode().toQrCode()
            emit(qrCode)
            // Time left until the code expires; for example, expiry at now plus 60000 ms waits 60
            // s, and an expiry already passed gives a non-positive delay that returns at once.
            val expiresIn = qrCode.expiresIn.milliseconds - System.currentTimeMillis()
            delay(expiresIn)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The usecase checks if the auth hash of this [TvAuthQrCode] was approved.
     *
     * If token was not approved, recursive call.
     *
     * And throws [TokenCheckingException], if hash was declined or expired.
     */
    suspend fun runTokenChecking(qrCode: TvAuthQrCode, millisFromLastRequest: Long): TvAuthToken {
        return withContext(Dispatchers.IO) {
            delay(millisFromLastRequest)
            val author = repository.checkToken(qrCode.authHash)
            // A null response counts as declined, so it ends polling with an exception.
            val status = author?.status ?: TvAuthCodeStatus.DECLINED
            when (status) {
                TvAuthCodeStatus.CREATED,
                TvAuthCodeStatus.OPENED -> runTokenChecking(qrCode, millisFromLastRequest)

                TvAuthCodeStatus.DECLINED,
                TvAuthCodeStatus.EXPIRED -> throw TokenCheckingException(status)

                // author cannot be null here, because a null response maps to DECLINED.
                TvAuthCodeStatus.APPROVED -> author!!.toTokenResult()
            }
        }
    }

    companion object {
        /**
         * Requires a non-null access token in the approved response.
         */
        private fun TvEmbeddedAuthTokenResponse.toTokenResult() = TvAuthToken(
            accessToken = accessToken!!,
            expiresIn = expiresIn,
            userId = userId.value,
            status = status,
        )

        private fun TvEmbeddedAuthQrCodeResponse.toQrCode() = TvAuthQrCode(
            authHash = authHash,
            expiresIn = expiresIn,
            bitmap = null,
            qrUrl = qrUrl,
            shortUrl = shortUrl
        )
    }
}
