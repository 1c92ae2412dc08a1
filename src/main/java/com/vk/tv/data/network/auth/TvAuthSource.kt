/*
 * Runs a device-code login against the auth API: getAuthCode asks for a code for an "Android TV"
 * client with a fixed scope list, and checkAuthCode sends a code back and maps the reply to a
 * token and status. Both methods build a fresh API from AuthApiFactory, set up the request the
 * same way (defaults, session required, no retries, auth skipped) and run it as a suspend call.
 * Missing response fields become empty strings or zero, so callers get non-null values but must
 * treat "" and 0 as absent.
 */
package com.vk.tv.data.network.auth

import apirequest.asRequestBuilder
import app.tv.auth.TvAuthCodeResponse
import auth.api2.AuthApiFactory
import app.tv.auth.TvAuthToken
import com.vk.api.generated.auth.dto.AuthCheckAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthGetAuthCodeResponseDto
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.auth.TvAuthCodeStatus

class TvAuthSource {

    suspend fun getAuthCode(): TvAuthCodeResponse {
        val api = AuthApiFactory.create()
        // The arguments are positional, so reordering them would silently move the device name and
        // the scope list into other parameters.
        val requestBuilder = api.getAuthCode(
            "Android TV",
            "video,offline,wall,groups",
            null,
            null,
            null,
            true,
            null,
            true
        ).asRequestBuilder()

        requestBuilder.useDefaults()
        requestBuilder.setRequireSession(true)
        // With zero retries, a failed call reaches the caller at once instead of being repeated.
        requestBuilder.withRetryCount(0)
        requestBuilder.setSkipAuth(true)
        val response: AuthGetAuthCodeResponseDto = requestBuilder.execute()

        // A response without expiresIn gives 0L here, so a zero expiry means the server gave none,
        // not that the code has already expired.
        return TvAuthCodeResponse(
            response.authCode ?: "",
            response.authHash ?: "",
            response.expiresIn?.toLong() ?: 0L,
            response.authUrl ?: "",
            response.authId ?: ""
        )
    }

    suspend fun checkAuthCode(code: String): TvAuthToken {
        val api = AuthApiFactory.create()
        val requestBuilder = api.checkAuthCode(code).asRequestBuilder()

        requestBuilder.useDefaults()
        requestBuilder.setRequireSession(true)
        requestBuilder.withRetryCount(0)
        requestBuilder.setSkipAuth(true)
        val response: AuthCheckAuthCodeResponseDto = requestBuilder.execute()

        return TvAuthToken(
            response.accessToken ?: "",
            TvDate.of(response.expiresIn?.toLong() ?: 0L, TvDate.Unit.Seconds),
            response.userId?.value ?: 0L,
            TvAuthCodeStatus.fromValue(response.status)
        )
    }
}
