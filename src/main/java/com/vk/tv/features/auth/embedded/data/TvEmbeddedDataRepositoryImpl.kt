/*
 * Fetches embedded sign-in data by wrapping generated API requests as coroutine calls and mapping
 * their responses into domain models. The QR-code and token-check calls bypass the cache, never
 * retry and are sent with auth skipped. The QR-code call also chains a second request that
 * shortens the sign-in URL. Missing numbers in a response fall back to zero and missing strings to
 * empty text.
 */
package com.vk.tv.features.auth.embedded.data

import auth.api2.AuthApiFactory
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.listOfOrVarargs
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import app.tv.mapping.mapAccount
import authresponse.TvEmbeddedAuthQrCodeResponse
import authresponse.TvEmbeddedAuthTokenResponse
import app.requests.RequestFactory
import users.fetch.UserFetcherFactory
import app.api.utils.createUtilsApi

internal class TvEmbeddedDataRepositoryImpl : TvEmbeddedDataRepository {
    /**
     * Requests users with no ids, asking for follower count, the base photo and photos from 400
     * down to 50. It keeps only the first entry and rethrows any mapping failure through
     * getOrThrow. An empty response list makes first() throw NoSuchElementException.
     */
    override suspend fun getAccount(): TvAccount {
        return RequestFactory.toCoroutineRequest<List<UsersUserFullDto>>(
            UserFetcherFactory.create().getUsers(
                fields = listOf(UsersFieldsDto.FOLLOWERS_COUNT) + listOfOrVarargs(
                    UsersFieldsDto.PHOTO_BASE, *arrayOf(
                        UsersFieldsDto.PHOTO_400,
                        UsersFieldsDto.PHOTO_200,
                        UsersFieldsDto.PHOTO_100,
                        UsersFieldsDto.PHOTO_50
                    )
                )
            )
        )
            .execute()
            .first()
            .let { mapAccount(it) }
            .getOrThrow()
    }

    /**
     * Always passes forceRegenerate = true. A failure in the chained short-link request fails the
     * whole call, because nothing catches it. The lifetime is read as seconds, so an expiresIn of
     * 300 becomes 300 seconds and a null becomes 0.
     */
    override suspend fun getQrCode(): TvEmbeddedAuthQrCodeResponse {
        return RequestFactory.toCoroutineRequest(
            AuthApiFactory.create().getAuthCode(
                deviceName = "Android TV",
                scope = SCOPE,
                forceRegenerate = true,
            )
        )
            .ignoreCache()
            .withRetryCount(0)
            .setSkipAuth(true)
            .execute()
            .let { response ->
                // Short link to the auth URL
                val shortLink: String = RequestFactory.toCoroutineRequest(
                    createUtilsApi().utilsGetShortLink(response.authUrl.orEmpty())
                )
                    .ignoreCache()
                    .execute()
                    .shortUrl.orEmpty()

                TvEmbeddedAuthQrCodeResponse(
                    response.authCode.orEmpty(),
                    TvDate.of((response.expiresIn ?: 0).toLong(), TvDate.Unit.Seconds),
                    TvUrl(response.authUrl.orEmpty()),
                    TvUrl(shortLink)
                )
            }
    }

    /**
     * Sends the given token as authHash. A null expiresIn becomes 0, a missing userId becomes
     * UserId.DEFAULT, and the raw status goes through TvAuthCodeStatus.fromValue.
     */
    override suspend fun checkToken(token: String): TvEmbeddedAuthTokenResponse {
        return RequestFactory.toCoroutineRequest(
            AuthApiFactory.create().checkAuthCode(
                authHash = token
            )
        )
            .ignoreCache()
            .withRetryCount(0)
            .setSkipAuth(true)
            .execute()
            .let { response ->
                TvEmbeddedAuthTokenResponse(
                    accessToken = response.accessToken,
                    expiresIn = TvDate.of(
                        (response.expiresIn?.toLong()) ?: 0L,
                        TvDate.Unit.Milliseconds
                    ),
                    userId = response.userId ?: UserId.DEFAULT,
                    status = TvAuthCodeStatus.fromValue(response.status)
                )
            }
    }

    private companion object {
        /**
         * Comma-separated permission scopes sent with each QR sign-in code request.
         */
        const val SCOPE: String = "video,offline,wall,groups"
    }
}
