/*
 * Holds a token response with three required, non-null values and maps the snake_case JSON keys
 * onto camelCase properties.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "refresh_token") val refreshToken: String
)
