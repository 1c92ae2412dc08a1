/*
 * Declares the accountVerification client contract and builds its three remote calls. Each builder
 * creates an ApiRequest named after the remote method and gives it a parser that reads the JSON
 * envelope and returns its response field. It then adds the parameters. Required arguments are
 * always sent. The optional code verifier, provider and platform are sent only when non-null, and
 * enum DTOs are sent through their value property.
 */
package app.api.accountverification

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.accountVerification.dto.AccountVerificationCreateLinkPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationCreateLinkProviderDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoProviderDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationGetSessionInfoResponseDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationLinkWithVerifyPlatformDto
import com.vk.api.generated.accountVerification.dto.AccountVerificationLinkWithVerifyProviderDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder

/**
 * Default arguments are declared here, so overriding implementations inherit the null defaults
 * and, by Kotlin rules, cannot redeclare them.
 */
interface AccountVerificationApi {
    /**
     * Builds the accountVerification.getSessionInfo call.
     * @param code Code sent as "code".
     * @param codeVerifier Sent as "code_verifier" only when not null.
     * @param provider Provider for account verification.
     * @param platform Platform, sent only when not null.
     */
    fun getSessionInfo(
        code: String,
        codeVerifier: String? = null,
        provider: AccountVerificationGetSessionInfoProviderDto? = null,
        platform: AccountVerificationGetSessionInfoPlatformDto? = null,
    ): ApiCall<AccountVerificationGetSessionInfoResponseDto>

    /**
     * Builds the accountVerification.linkWithVerify call.
     * @param sid Sent as "sid".
     * @param cuaToken Token sent as "cua_token".
     * @param provider Provider for account verification.
     * @param platform Platform, sent only when not null.
     */
    fun linkWithVerify(
        sid: String,
        cuaToken: String,
        provider: AccountVerificationLinkWithVerifyProviderDto? = null,
        platform: AccountVerificationLinkWithVerifyPlatformDto? = null,
    ): ApiCall<BaseOkResponseDto>

    /**
     * Builds the accountVerification.createLink call.
     * @param sid Sent as "sid".
     * @param cuaToken Token sent as "cua_token".
     * @param provider Provider for account verification.
     * @param platform Platform, sent only when not null.
     */
    fun createLink(
        sid: String,
        cuaToken: String,
        provider: AccountVerificationCreateLinkProviderDto? = null,
        platform: AccountVerificationCreateLinkPlatformDto? = null,
    ): ApiCall<BaseOkResponseDto>

    /**
     * Holds the request builders that implementations delegate to. Each configures its ApiRequest
     * inside apply, so all parameters are set before the request is returned as an ApiCall.
     */
    object AccountVerificationRequests {
        fun getSessionInfoRequest(
            api: AccountVerificationApi,
            code: String,
            codeVerifier: String? = null,
            provider: AccountVerificationGetSessionInfoProviderDto? = null,
            platform: AccountVerificationGetSessionInfoPlatformDto? = null
        ): ApiCall<AccountVerificationGetSessionInfoResponseDto> =
            ApiRequest("accountVerification.getSessionInfo") {
                // The parser lambda receives the JsonReader for the reply and must return the DTO
                // type that the ApiCall is declared with.
                parseSessionInfoResponse(it)
            }.apply {
                addParam("code", code)
                // Optional values are added only when present, so a null code verifier leaves the
                // key out of the request instead of sending an empty value.
                codeVerifier?.let { addParam("code_verifier", it) }
                // Enum DTOs are sent through their value property, not their Kotlin constant name.
                provider?.let { addParam("provider", it.value) }
                platform?.let { addParam("platform", it.value) }
            }

        // The ApiResponse<T> type has to be built with TypeToken.getParameterized because Kotlin
        // generics are erased at runtime. Gson fills the whole envelope, and only its response
        // field is returned.
        private fun parseSessionInfoResponse(source: JsonReader): AccountVerificationGetSessionInfoResponseDto =
            GsonHolder.gson.fromJson<ApiResponse<AccountVerificationGetSessionInfoResponseDto>>(source, TypeToken.getParameterized(
                ApiResponse::class.java, AccountVerificationGetSessionInfoResponseDto::class.java
            ).type).response
        fun linkWithVerifyRequest(
            api: AccountVerificationApi,
            sid: String,
            cuaToken: String,
            provider: AccountVerificationLinkWithVerifyProviderDto? = null,
            platform: AccountVerificationLinkWithVerifyPlatformDto? = null,
        ): ApiCall<BaseOkResponseDto> =
            ApiRequest("accountVerification.linkWithVerify") {
                parseLinkWithVerifyResponse(it)
            }.apply {
                // sid and cua_token are always sent, in that order, before the optional provider
                // and platform.
                addParam("sid", sid)
                addParam("cua_token", cuaToken)
                provider?.let { addParam("provider", it.value) }
                platform?.let { addParam("platform", it.value) }
            }

        // Uses the same envelope parsing as the session info parser, with BaseOkResponseDto as the
        // payload type.
        private fun parseLinkWithVerifyResponse(source: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source, TypeToken.getParameterized(
                ApiResponse::class.java, BaseOkResponseDto::class.java
            ).type).response
        fun createLinkRequest(
            api: AccountVerificationApi,
            sid: String,
            cuaToken: String,
            provider: AccountVerificationCreateLinkProviderDto? = null,
            platform: AccountVerificationCreateLinkPlatformDto? = null,
        ): ApiCall<BaseOkResponseDto> =
            ApiRequest("accountVerification.createLink") {
                // createLink expects the same reply shape as linkWithVerify, so its parser yields
                // BaseOkResponseDto as well.
                parseBaseOkResponse(it)
            }.apply {
                addParam("sid", sid)
                addParam("cua_token", cuaToken)
                provider?.let { addParam("provider", it.value) }
                platform?.let { addParam("platform", it.value) }
            }

        // Has the same body as parseLinkWithVerifyResponse, but the two are separate, so changing
        // one does not change the other.
        private fun parseBaseOkResponse(source: JsonReader): BaseOkResponseDto =
            GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source, TypeToken.getParameterized(
                ApiResponse::class.java, BaseOkResponseDto::class.java
            ).type).response
    }
}
