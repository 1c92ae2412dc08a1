/*
 * Holds a response that may carry either tokens or an error, since every field is nullable. It
 * shares the token keys with OAuthResponse and adds error and error_description.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthResultError(
    @Json(name = "access_token") val accessToken: String?,
    @Json(name = "expires_in") val expiresIn: Long?,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "error") val error: String?,
    @Json(name = "error_description") val errorDescription: String?
)
