/*
 * Suspending data operations for embedded TV sign-in: load an account, obtain a QR sign-in code,
 * and check a token.
 */
package com.vk.tv.features.auth.embedded.data

import com.vk.tv.domain.model.account.TvAccount
import authresponse.TvEmbeddedAuthQrCodeResponse
import authresponse.TvEmbeddedAuthTokenResponse

interface TvEmbeddedDataRepository {
    suspend fun getAccount(): TvAccount

    suspend fun getQrCode(): TvEmbeddedAuthQrCodeResponse

    suspend fun checkToken(token: String): TvEmbeddedAuthTokenResponse
}
