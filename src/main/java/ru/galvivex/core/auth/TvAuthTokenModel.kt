/*
 * Every field is nullable, so a reply that carries only error and error_description parses as
 * readily as one that carries only the token fields.
 */
package ru.galvivex.core.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TvAuthTokenModel(
    @Json(name = "access_token")
    val accessToken: String?,
    @Json(name = "expires_in")
    val expiresIn: Long?,
    @Json(name = "refresh_token")
    val refreshToken: String?,
    @Json(name = "error_description")
    val errorDescription: String?,
    @Json(name = "error")
    val error: String?,
)
