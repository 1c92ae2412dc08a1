package com.vk.tv.features.auth.embedded.data

import accountmapping.mapAccount
import auth.api2.AuthApiFactory
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.dto.common.ListUtils
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.domain.model.auth.TvAuthCodeStatus
import app.dto.mapping.DtoMapper
import authresponse.TvEmbeddedAuthQrCodeResponse
import authresponse.TvEmbeddedAuthTokenResponse
import app.requests.RequestFactory
import users.fetch.UserFetcherFactory
import utilsapi.UtilsApiFactory

internal class TvEmbeddedDataRepositoryImpl : TvEmbeddedDataRepository {
    override suspend fun getAccount(): TvAccount {
        // first() throws on an empty list, so getAccount fails rather than returning no account. A
        // mapping failure also throws, through getOrThrow.
        return RequestFactory.toCoroutineRequest<List<UsersUserFullDto>>(
            UserFetcherFactory.create().getUsers(
                fields = listOf(UsersFieldsDto.FOLLOWERS_COUNT) + ListUtils.listOfOrVarargs(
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
            .let { DtoMapper.instance.normalizeUser(it) }
            .mapAccount()
            .getOrThrow()
    }

    /**
     * Sent with auth skipped and no retries. If the short-link request fails, the whole call fails
     * and the fetched code is dropped.
     */
    override suspend fun getQrCode(): TvEmbeddedAuthQrCodeResponse {
        return RequestFactory.toCoroutineRequest(
            AuthApiFactory.create().getAuthCode(
                clientName = "Android TV",
                scope = SCOPE,
                forceNew = true,
                persistent = true,
            )
        )
            .ignoreCache()
            .setInternal(true)
            .withRetryCount(0)
            .setSkipAuth(true)
            .execute()
            .let { response ->
                // Short link to the auth URL
                val shortLink: String = RequestFactory.toCoroutineRequest(
                    UtilsApiFactory.create().getShortLink(response.authUrl)
                )
                    .setInternal(true)
                    .ignoreCache()
                    .execute()
                    .shortUrl

                // expiresIn is converted as seconds here, while checkToken converts its expiresIn
                // as milliseconds.
                TvEmbeddedAuthQrCodeResponse(
                    response.authCode,
                    TvDate.TvDateConverter.convert(response.expiresIn.toLong(), TvDate.Unit.Seconds),
                    TvUrl(response.authUrl),
                    TvUrl(shortLink)
                )
            }
    }

    /**
     * A missing expiresIn becomes 0 ms and a missing userId becomes UserId.DEFAULT instead of
     * failing.
     */
    override suspend fun checkToken(token: String): TvEmbeddedAuthTokenResponse {
        return RequestFactory.toCoroutineRequest(
            AuthApiFactory.create().checkAuthCode(
                authCode = token
            )
        )
            .ignoreCache()
            .setInternal(true)
            .withRetryCount(0)
            .setSkipAuth(true)
            .execute()
            .let { response ->
                TvEmbeddedAuthTokenResponse(
                    token = response.accessToken,
                    tokenExpireIn = TvDate.TvDateConverter.convert(
                        (response.expiresIn?.toLong()) ?: 0L,
                        TvDate.Unit.Milliseconds
                    ),
                    userId = response.userId ?: UserId.DEFAULT,
                    status = TvAuthCodeStatus.fromCode(response.status)
                )
            }
    }

    private companion object {
        /**
         * Comma-separated scope list with no spaces, sent with every auth-code request.
         */
        const val SCOPE: String = "video,offline,wall,groups"
    }
}
