/*
 * Holds an auth result with four required values. With no Json annotations, its JSON keys are the
 * camelCase property names.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OAuthResultDto(
    val accessToken: String,
    val expiresIn: Long,
    val refreshToken: String,
    val isNewUser: Boolean
)
