/*
 * Declares two settings calls for linking and unlinking an external OAuth service, with a nested
 * object that builds each call. Each builder creates an ApiRequest named after the server method.
 * It adds required parameters unconditionally and optional ones only when non-null. It pairs the
 * request with a parser that unwraps the response envelope. The request is returned without being
 * run, so the caller decides when to execute it.
 */
package oauth2

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

interface OAuthApi {
    /**
     * settings.activateExternalOAuthService
     */
    fun activateExternalOAuthService(
        externalCode: String,
        vkExternalClient: String,
        redirectUri: String,
        service: String,
        externalToken: String?,
        codeVerifier: String?
    ): ApiCall<BaseOkResponseDto>

    /**
     * settings.deactivateExternalOAuthService
     */
    fun deactivateExternalOAuthService(
        oauthServiceName: String,
        authLabel: String?,
        isDeactivateAllAuthLabels: Boolean?
    ): ApiCall<BaseOkResponseDto>

    object OAuthApiRequests {
        fun activateExternalOAuthService(
            api: OAuthApi,
            externalCode: String,
            vkExternalClient: String,
            redirectUri: String,
            service: String,
            externalToken: String?,
            codeVerifier: String?
        ): ApiCall<BaseOkResponseDto> {
            // The second argument maps a JsonReader over the reply to the result, here by
            // delegating to parseActivateResponse.
            val request = ApiRequest<BaseOkResponseDto>("settings.activateExternalOAuthService", {
                parseActivateResponse(it)
            })
            request.addParam("external_code", externalCode)
            request.addParam("vk_external_client", vkExternalClient)
            request.addParam("redirect_uri", redirectUri)
            request.addParam("service", service)
            // Optional arguments are skipped when null: with externalToken null and codeVerifier
            // "v", only code_verifier is added after the four required keys.
            externalToken?.let { request.addParam("external_token", it) }
            codeVerifier?.let { request.addParam("code_verifier", it) }
            return request
        }

        fun parseActivateResponse(response: JsonReader): BaseOkResponseDto {
            // getParameterized builds the generic type ApiResponse<BaseOkResponseDto>, so Gson
            // fills the nested response object; the result is then cast and its response field
            // returned.
            return (GsonHolder.gson.fromJson(response,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type) as ApiResponse<BaseOkResponseDto>).response
        }

        fun deactivateExternalOAuthService(
            api: OAuthApi,
            oauthServiceName: String,
            authLabel: String?,
            isDeactivateAllAuthLabels: Boolean?
        ): ApiCall<BaseOkResponseDto> {
            val request = ApiRequest<BaseOkResponseDto>("settings.deactivateExternalOAuthService", {
                parseDeactivateResponse(it)
            })
            request.addParam("oauth_service_name", oauthServiceName)
            authLabel?.let { request.addParam("auth_label", it) }
            // A null flag sends no is_deactivate_all_auth_labels parameter at all, whereas false
            // is still added.
            isDeactivateAllAuthLabels?.let { request.addParam("is_deactivate_all_auth_labels", it) }
            return request
        }

        fun parseDeactivateResponse(response: JsonReader): BaseOkResponseDto {
            return (GsonHolder.gson.fromJson(response,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type) as ApiResponse<BaseOkResponseDto>).response
        }
    }
}
