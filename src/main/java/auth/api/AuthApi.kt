/*
 * Describes four authentication API methods and builds each one as an ApiCall. Every interface
 * method takes only nullable arguments that default to null, and the nested helper object does the
 * real work. It creates an ApiRequest named after the remote method and attaches only the non-null
 * arguments as typed parameters. It also supplies a parser that reads the JSON reply with the
 * shared Gson instance into an ApiResponse envelope and returns that envelope's response field.
 * Implementations such as the factory's forward each call to the matching helper.
 */
package auth.api

import com.vk.api.generated.auth.dto.AuthCheckAccessResponseDto
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.api.generated.auth.dto.AuthGetExchangeTokenResponseDto
import com.vk.api.generated.auth.dto.AuthInitPasswordCheckResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder
import com.google.gson.reflect.TypeToken

/**
 * Every parameter defaults to null, so a caller names just the fields it wants sent; null ones
 * never become request parameters.
 */
interface AuthApi {

    fun getExchangeToken(
        createCommonToken: Boolean? = null,
        createTierTokens: Boolean? = null
    ): ApiCall<AuthGetExchangeTokenResponseDto>

    fun checkAccess(
        clientId: Int? = null,
        token: String? = null,
        password: String? = null,
        code: String? = null
    ): ApiCall<AuthCheckAccessResponseDto>

    fun getExchangeTokensInfo(
        exchangeTokens: List<String>? = null,
        deviceId: String? = null,
        targetAppId: Int? = null
    ): ApiCall<List<AuthExchangeTokenInfoDto>>

    fun initPasswordCheck(
        clientId: Int? = null,
        token: String? = null,
        accessFactor: String? = null
    ): ApiCall<AuthInitPasswordCheckResponseDto>

    /**
     * Each helper builds the request and its parser together, so the method name, parameter keys
     * and response type for one remote method all sit in one place.
     */
    object AuthApiHelpers {
        fun getExchangeToken(
            api: AuthApi,
            createCommonToken: Boolean?,
            createTierTokens: Boolean?
        ): ApiCall<AuthGetExchangeTokenResponseDto> =
            ApiRequest("auth.getExchangeToken", { src ->
                val type = TypeToken.getParameterized(
                    ApiResponse::class.java,
                    AuthGetExchangeTokenResponseDto::class.java
                ).type
                // TypeToken.getParameterized builds the full generic type
                // ApiResponse<AuthGetExchangeTokenResponseDto>, which Gson needs because a plain
                // class literal loses the type argument to erasure and the inner object would not
                // be read as the DTO.
                val resp: ApiResponse<AuthGetExchangeTokenResponseDto> = GsonHolder.gson.fromJson(src, type)
                resp.response
            }).also { call ->
                createCommonToken?.let { call.addBoolean("create_common_token", it) }
                createTierTokens?.let { call.addBoolean("create_tier_tokens", it) }
            }

        fun checkAccess(
            api: AuthApi,
            clientId: Int?,
            token: String?,
            password: String?,
            code: String?
        ): ApiCall<AuthCheckAccessResponseDto> =
            ApiRequest("auth.checkAccess", { src ->
                val type = TypeToken.getParameterized(
                    ApiResponse::class.java,
                    AuthCheckAccessResponseDto::class.java
                ).type
                val resp: ApiResponse<AuthCheckAccessResponseDto> = GsonHolder.gson.fromJson(src, type)
                resp.response
            }).also { call ->
                clientId?.let { call.addInt("client_id", it) }
                token?.let { call.addString("token", it) }
                password?.let { call.addString("password", it) }
                code?.let { call.addString("code", it) }
            }

        fun getExchangeTokensInfo(
            api: AuthApi,
            exchangeTokens: List<String>?,
            deviceId: String?,
            targetAppId: Int?
        ): ApiCall<List<AuthExchangeTokenInfoDto>> =
            ApiRequest("auth.getExchangeTokensInfo", { src ->
                val listType = TypeToken.getParameterized(
                    List::class.java,
                    AuthExchangeTokenInfoDto::class.java
                ).type
                // The type is nested in two steps, first List<AuthExchangeTokenInfoDto> and then
                // ApiResponse of that list, so the response field holds DTO elements rather than
                // generic maps.
                val type = TypeToken.getParameterized(
                    ApiResponse::class.java,
                    listType
                ).type
                val resp: ApiResponse<List<AuthExchangeTokenInfoDto>> = GsonHolder.gson.fromJson(src, type)
                resp.response
            }).also { call ->
                exchangeTokens?.let { call.addList("exchange_tokens", it) }
                deviceId?.let { call.addString("device_id", it) }
                targetAppId?.let { call.addInt("target_app_id", it) }
            }

        fun initPasswordCheck(
            api: AuthApi,
            clientId: Int?,
            token: String?,
            accessFactor: String?
        ): ApiCall<AuthInitPasswordCheckResponseDto> =
            ApiRequest("auth.initPasswordCheck", { src ->
                val type = TypeToken.getParameterized(
                    ApiResponse::class.java,
                    AuthInitPasswordCheckResponseDto::class.java
                ).type
                val resp: ApiResponse<AuthInitPasswordCheckResponseDto> = GsonHolder.gson.fromJson(src, type)
                resp.response
            }).also { call ->
                clientId?.let { call.addInt("client_id", it) }
                token?.let { call.addString("token", it) }
                accessFactor?.let { call.addString("access_factor", it) }
            }
    }
}
