package com.vk.tv.features.auth.embedded.domain

import authresult.AuthTokenResult
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.domain.model.expiresAt
import com.vk.tv.features.auth.embedded.data.TvEmbeddedDataRepository
import userids.IdConverter

class TvEmbeddedAuthLoginByTokenUseCase(
    private val repository: TvEmbeddedDataRepository,
    private val authSession: TvAuthBridge,
) {

    suspend fun login(token: AuthTokenResult) {
        authSession.trackEvent(
            token = token.accessToken,
            refreshToken = null,
            expiresIn = token.expiresIn.expiresAt(0),
            accessTokenUpdatedAt = System.currentTimeMillis(),
        )
        val account = repository.getAccount()
        authSession.setAccount(account)
        // The user id comes from the fetched account, not from token.userId.
        authSession.storeSession(
            userId = IdConverter.toUserId(account.userId),
            accessToken = token.accessToken,
            refreshToken = null,
            expiresIn = token.expiresIn.expiresAt(0),
            accessTokenUpdatedAt = System.currentTimeMillis(),
        )
        // This runs only after the session is stored; if getAccount throws, no session is stored
        // and no login is announced.
        authSession.notifyLoginAsync()
    }
}
