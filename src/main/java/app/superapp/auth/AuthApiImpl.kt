/*
 * Implements the auth interface by building request objects from the caller's arguments plus
 * client id, secrets, device id and API config read from AuthSettings. Silent-token checks and
 * login both run through requestOnMain and return Observable. Token refresh and exchange-token
 * fetch build a command from a service that AuthApiProvider creates, and return Single. No state
 * is kept between calls; each call reads settings afresh.
 */
package app.superapp.auth

import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.auth.api.models.AuthResult
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.oauthrequests.AuthByExchangeToken
import com.vk.superapp.api.internal.oauthrequests.AuthWithParams
import com.vk.superapp.api.internal.oauthrequests.CheckSilentToken
import com.vk.superapp.api.states.VkAuthState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import auth.api.AuthApiProvider
import auth.settings.AuthSettings
import api.request2.request
import api.request2.requestOnMain
import api.request2.toCommand

/**
 * Апишка для авторизации.
 */
internal open class AuthApiImpl : AuthApi {

    override fun checkSilentToken(
        state: VkAuthState,
        token: String,
        uuid: String,
        hash: String?,
        pendingSilentToken: String?
    ): Observable<AuthResult> {
        // Uses the silent client secret, unlike auth, which uses AuthSettings.clientSecret(); hash
        // and pendingSilentToken are passed on as received, including null.
        return CheckSilentToken(
            clientSecret = AuthSettings.silentClientSecret(),
            clientId = AuthSettings.clientId(),
            token = token,
            uuid = uuid,
            hash = hash,
            state = state,
            pendingSilentToken = pendingSilentToken
        ).requestOnMain(AuthSettings.apiConfig())
    }

    override fun auth(
        state: VkAuthState,
        login: String,
        isPhone: Boolean,
        password: String?,
        passwordIsHash: Boolean,
        authCode: String?,
        isVoiceCall: Boolean,
        afterOAuth: Boolean
    ): Observable<AuthResult> {
        // Arguments pass through unchanged, so password and authCode stay null when the caller
        // relies on the interface defaults.
        return AuthWithParams(
            state = state,
            clientSecret = AuthSettings.clientSecret(),
            login = login,
            clientId = AuthSettings.clientId(),
            isPhone = isPhone,
            password = password,
            passwordIsHash = passwordIsHash,
            authCode = authCode,
            isVoiceCall = isVoiceCall,
            afterOAuth = afterOAuth
        ).requestOnMain(AuthSettings.apiConfig())
    }

    override fun refreshTokens(
        currentTokens: List<String>,
        initiator: AuthByExchangeToken.Initiator,
        expiresIn: Int,
        uuid: String
    ): Single<AuthRefreshTokensResponseDto> {
        val service = AuthApiProvider.create()
        val clientId = AuthSettings.clientId()

        // Wraps the service call in a command so flags can be set on it before it becomes a
        // Single; the initiator is sent as its value field.
        val command = toCommand(
            service.refreshTokens(
                clientId = clientId,
                deviceId = AuthSettings.deviceId(),
                currentTokens = currentTokens,
                expiresIn = expiresIn,
                uuid = uuid,
                initiator = initiator.value,
            )
        )
        // These three flags are set before toSingle, so they apply to the request it produces;
        // keep them above the return.
        command.withoutAuth()
        command.setSkipErrorHandling(true)
        command.setSecure(true)
        return command.toSingle()
    }

    open fun getExchangeToken(userId: UserId, currentTokenOAuth: String?): Single<AuthGetExchangeTokenResponseDto> {
        // A fresh service is created per call, as in refreshTokens.
        val command = toCommand(AuthApiProvider.create().getExchangeToken()).apply {
            // When currentTokenOAuth is null, no token is set explicitly on the command.
            if (currentTokenOAuth != null) withToken(currentTokenOAuth, null)
        }
        // The user id is attached after the optional token, then the request runs with the shared
        // API config.
        return command.withUserId(userId).request(AuthSettings.apiConfig()).I0()
    }
}
