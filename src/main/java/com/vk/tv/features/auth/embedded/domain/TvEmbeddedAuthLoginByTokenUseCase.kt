/*
 * Completes login with an approved token: reports it to the auth bridge, fetches the account,
 * stores it and a session built from the token, then triggers the login notification.
 */
package com.vk.tv.features.auth.embedded.domain

import app.tv.auth.TvAuthToken
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.domain.model.toSecondsOr
import com.vk.tv.features.auth.embedded.data.TvEmbeddedDataRepository
import ids.IdConverter

class TvEmbeddedAuthLoginByTokenUseCase(
    private val repository: TvEmbeddedDataRepository,
    private val authBridge: TvAuthBridge,
) {

    suspend fun login(token: TvAuthToken) {
        authBridge.trackEvent(
            accessToken = token.accessToken,
            accountName = "",
            appId = token.expiresIn.toSecondsOr(0),
            serverTime = System.currentTimeMillis(),
        )
        val account = repository.getAccount()
        authBridge.account = account
        authBridge.storeSession(
            uid = IdConverter.toUserId(account.id),
            token = token.accessToken,
            name = "",
            expiresInSec = token.expiresIn.toSecondsOr(0),
            created = System.currentTimeMillis(),
        )
        // Runs only after the account and session are stored on the bridge.
        authBridge.notifyLoginAsync()
    }
}
