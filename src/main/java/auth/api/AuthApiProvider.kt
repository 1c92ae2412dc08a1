/*
 * Supplies an implementation of the AuthApi interface whose five methods each return a RequestSpec
 * typed to the matching auth response DTO. None of the methods assembles a request itself. Each
 * override passes the implementing instance and its own arguments, in declared order, to the
 * matching builder in AuthApi.AuthApiImpls. The implementation holds no fields of its own.
 */
package auth.api

import com.vk.api.generated.auth.dto.AuthCheckAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthGetAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthRefreshTokensResponseDto
import com.vk.api.generated.auth.dto.AuthValidatePhoneConfirmResponseDto
import api.request.RequestSpec

/**
 * As a Kotlin object this provider is a single instance and has no fields.
 */
public object AuthApiProvider {
    /**
     * Every call evaluates the object expression anew and returns a distinct instance. None of
     * these instances carries state of its own.
     */
    public fun create(): AuthApi = object : AuthApi {
        override fun validatePhoneConfirm(
            sid: String,
            phone: String?,
            code: String?,
            validateSession: String?,
            validateToken: String?,
            clientId: String?,
            deviceId: String?,
            canSkipPassword: Boolean?,
            isCodeAutocomplete: Boolean?,
            flowStartState: String?,
            verificationType: String?,
            isRegistration: Boolean?,
        ): RequestSpec<AuthValidatePhoneConfirmResponseDto> {
            // Inside the object expression, this is the anonymous AuthApi instance rather than
            // AuthApiProvider, so the builder receives the interface it builds for. Arguments are
            // positional, so reordering parameters here or in the builder would silently swap
            // same-typed values such as the String values sid, phone and code.
            return AuthApi.AuthApiImpls.buildValidatePhoneConfirm(
                this,
                sid,
                phone,
                code,
                validateSession,
                validateToken,
                clientId,
                deviceId,
                canSkipPassword,
                isCodeAutocomplete,
                flowStartState,
                verificationType,
                isRegistration,
            )
        }

        override fun refreshTokens(
            clientId: Int,
            clientSecret: String,
            exchangeTokens: List<String>,
            deviceId: String?,
            passwords: List<String>?,
            activeIndex: Int?,
            scope: String?,
            initiator: String?,
            validateSession: String?,
        ): RequestSpec<AuthRefreshTokensResponseDto> {
            // clientId, clientSecret and exchangeTokens are the only non-nullable parameters here.
            // The rest are forwarded unchanged, null included.
            return AuthApi.AuthApiImpls.buildRefreshTokens(
                this,
                clientId,
                clientSecret,
                exchangeTokens,
                deviceId,
                passwords,
                activeIndex,
                scope,
                initiator,
                validateSession,
            )
        }

        override fun getExchangeToken(
            createCommonToken: Boolean?,
            createTierTokens: Boolean?,
            needServiceMa: Boolean?,
        ): RequestSpec<AuthGetExchangeTokenResponseDto> {
            // All three Boolean? flags are forwarded as given, so null reaches the builder
            // unchanged.
            return AuthApi.AuthApiImpls.buildGetExchangeToken(
                this,
                createCommonToken,
                createTierTokens,
                needServiceMa,
            )
        }

        override fun checkAuthCode(
            authHash: String,
            webAuth: Boolean?,
        ): RequestSpec<AuthCheckAuthCodeResponseDto> {
            // authHash is required, while webAuth may be null and is passed on as is.
            return AuthApi.AuthApiImpls.buildCheckAuthCode(
                this,
                authHash,
                webAuth,
            )
        }

        override fun getAuthCode(
            deviceName: String?,
            scope: String?,
            authCodeType: Int?,
            authCodeFlow: Int?,
            qrCodeSize: Int?,
            needQrCode: Boolean?,
            verificationHash: String?,
            forceRegenerate: Boolean?,
            isSwitcherFlow: Boolean?,
            pageLink: String?,
        ): RequestSpec<AuthGetAuthCodeResponseDto> {
            // Forwarding is positional here too. authCodeType, authCodeFlow and qrCodeSize are all
            // Int?, so swapping any two of them would still compile.
            return AuthApi.AuthApiImpls.buildGetAuthCode(
                this,
                deviceName,
                scope,
                authCodeType,
                authCodeFlow,
                qrCodeSize,
                needQrCode,
                verificationHash,
                forceRegenerate,
                isSwitcherFlow,
                pageLink,
            )
        }
    }
}
