/*
 * Turns a login reply into the next API config by swapping in the returned user and session.
 */
package ru.ok.android.api.methods.authV2.login

import ru.ok.android.api.core.ApiConfig
import ru.ok.android.api.session.ApiConfigExtractor

object LoginApiExtractor : ApiConfigExtractor<LoginApiResult> {
    override fun extractApiConfig(prevApiConfig: ApiConfig, data: LoginApiResult): ApiConfig {
        val sessionKey = data.sessionKey
        // Falls back to the previous config's user id, and throws IllegalArgumentException if both
        // are null.
        val userId = data.userId ?: prevApiConfig.userId ?: throw IllegalArgumentException("userId null")
        return prevApiConfig
            .withUser(userId, sessionKey)
            .withSession(sessionKey, data.sessionSecret)
    }
}
