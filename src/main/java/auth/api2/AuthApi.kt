/*
 * Describes the auth.getAuthCode and auth.checkAuthCode calls as ApiCall objects. The interface
 * methods carry the default arguments and forward to AuthApiDefaults, passing themselves along.
 * The helpers there name the method, add only the parameters that are non-null, and attach a
 * parser. When a response is read, the parser deserializes the body into a RootResponseDto typed
 * with the method's DTO and returns its response field.
 */
package auth.api2

import com.vk.api.generated.auth.dto.AuthCheckAuthCodeResponseDto
import com.vk.api.generated.auth.dto.AuthGetAuthCodeResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder
import app.api.request.ApiRequestBuilder
import com.vk.internal.api.RootResponseDto
import authbase.AuthBaseApi
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

/**
 * Default arguments live only here, because Kotlin forbids overrides from redeclaring them. Calls
 * through any implementation, such as the one from AuthApiProvider, still fall back to these
 * nulls.
 */
interface AuthApi : AuthBaseApi {

// region Default implementations

    fun getAuthCode(
        deviceName: String? = null,
    scope: String? = null,
    authCodeType: Int? = null,
    authCodeFlow: Int? = null,
    qrCodeSize: Int? = null,
    needQrCode: Boolean? = null,
    verificationHash: String? = null,
    forceRegenerate: Boolean? = null,
): ApiCall<AuthGetAuthCodeResponseDto> =
        AuthApiDefaults.getAuthCodeWithParams(
            this,
            deviceName,
            scope,
            authCodeType,
            authCodeFlow,
            qrCodeSize,
            needQrCode,
            verificationHash,
            forceRegenerate,
        )

fun checkAuthCode(
        authHash: String,
        webAuth: Boolean? = null,
): ApiCall<AuthCheckAuthCodeResponseDto> =
        AuthApiDefaults.checkAuthCode(
            this,
            authHash,
            webAuth,
        )

    object AuthApiDefaults {
        fun checkAuthCode(
            api: AuthApi,
            authHash: String,
            webAuth: Boolean?
        ): ApiCall<AuthCheckAuthCodeResponseDto> {
            // The parsing lambda is handed to the builder rather than called here.
            val builder = ApiRequestBuilder<AuthCheckAuthCodeResponseDto>("auth.checkAuthCode") { parseCheckAuthCodeResponse(it) }
            // authHash is the only required argument and is always sent as auth_hash.
            builder.putStringParam("auth_hash", authHash)
            // A null webAuth leaves web_auth out of the request entirely instead of sending false.
            if (webAuth != null) builder.putBoolParam("web_auth", webAuth)
            return builder
        }


        // The body is read as a RootResponseDto and only its response field is returned. A null
        // response field throws, because the cast is to a non-null type.
        private fun parseCheckAuthCodeResponse(json: JsonReader): AuthCheckAuthCodeResponseDto {
            // getParameterized builds the type RootResponseDto<AuthCheckAuthCodeResponseDto>, so
            // Gson decodes the response field as that DTO. With the raw class alone, Gson would
            // not know the response field's type.
            val root = GsonHolder.gson.fromJson<Any>(json, TypeToken.getParameterized(RootResponseDto::class.java, AuthCheckAuthCodeResponseDto::class.java).type) as RootResponseDto<*>
            return root.response as AuthCheckAuthCodeResponseDto
        }

        internal fun getAuthCodeWithParams(
            api: AuthApi,
            deviceName: String?,
            scope: String?,
            authCodeType: Int?,
            authCodeFlow: Int?,
            qrCodeSize: Int?,
            needQrCode: Boolean?,
            verificationHash: String?,
            forceRegenerate: Boolean?,
        ): ApiCall<AuthGetAuthCodeResponseDto> {
            val builder = ApiRequestBuilder<AuthGetAuthCodeResponseDto>("auth.getAuthCode") { parseGetAuthCodeResponse(it) }
            // Each optional argument is added only when it is non-null. For example,
            // getAuthCode(scope = "x", qrCodeSize = 300) produces a request with just scope and
            // qr_code_size.
            if (deviceName != null) builder.putStringParam("device_name", deviceName)
            if (scope != null) builder.putStringParam("scope", scope)
            if (authCodeType != null) builder.putIntParam("auth_code_type", authCodeType)
            if (authCodeFlow != null) builder.putIntParam("auth_code_flow", authCodeFlow)
            if (qrCodeSize != null) builder.putIntParam("qr_code_size", qrCodeSize)
            if (needQrCode != null) builder.putBoolParam("need_qr_code", needQrCode)
            if (verificationHash != null) builder.putStringParam("verification_hash", verificationHash)
            if (forceRegenerate != null) builder.putBoolParam("force_regenerate", forceRegenerate)
            return builder
        }

        // Same unwrapping as parseCheckAuthCodeResponse, typed for AuthGetAuthCodeResponseDto, and
        // a null response field throws here too.
        private fun parseGetAuthCodeResponse(json: JsonReader): AuthGetAuthCodeResponseDto {
            val root = GsonHolder.gson.fromJson<Any>(json, TypeToken.getParameterized(RootResponseDto::class.java, AuthGetAuthCodeResponseDto::class.java).type) as RootResponseDto<*>
            return root.response as AuthGetAuthCodeResponseDto
        }
    }
    
    // endregion
}
