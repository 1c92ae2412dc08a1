/*
 * Implements the TV sign-in repository. getAuthCode combines results from two network sources into
 * one display-ready code. Session checks go straight to the auth source. Exchange-token and
 * refresh calls go through a new AuthApiImpl on each call. Only the two injected sources are held,
 * so calls need no fixed order.
 */
package com.vk.tv.data.repository

import auth.AuthTokenResult
import auth.TvAuthCode
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.tv.data.network.auth.TvAuthSource
import com.vk.tv.data.network.utils.TvUtilsSource
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl
import kotlinx.coroutines.rx3.a
import repository.TvAuthRepository
import app.superapp.auth.AuthApiImpl

internal class TvAuthRepositoryImpl(
    private val authApi: TvAuthSource,
    private val utilsApi: TvUtilsSource,
) : TvAuthRepository {

    override suspend fun getAuthCode(): TvAuthCode {
        val code = authApi.getAuthCode()
        // The short link can only be requested after the auth code arrives, because it is built
        // from that code's URL; if this call throws, the fetched code is not returned.
        val shortLink = utilsApi.getShortLink(code.authUrl)
        // Keeps both the native URL and the shortened URL, reads expiresIn as seconds and leaves
        // authMode null.
        return TvAuthCode(
            authHash = code.authHash,
            expiresIn = TvDate.TvDateConverter.convert(code.expiresIn, unit = TvDate.Unit.Seconds),
            authMode = null,
            authUrlNative = TvUrl(code.authUrl),
            authUrlShort = TvUrl(shortLink),
        )
    }

    override suspend fun getSessionByToken(token: String): AuthTokenResult? {
        // The source's nullable result is returned unchanged.
        return authApi.checkAuthCode(token)
    }

    override suspend fun getExchangeToken(
        uid: UserId,
        token: String
    ): AuthGetExchangeTokenResponseDto {
        // A new AuthApiImpl is built for each call instead of being injected like the two sources.
        return AuthApiImpl()
            .getExchangeToken(
                uid = uid,
                token = token,
            )
            .a()
    }

    override suspend fun refreshTokens(
        tokens: List<String>,
    ): AuthRefreshTokensResponseDto {
        return AuthApiImpl()
            .refreshTokens(
                tokens = tokens,
                initiator = AuthByExchangeToken.Initiator.NO_INITIATOR
            ).a()
    }
}
