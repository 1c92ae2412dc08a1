/*
 * Describes a VK ID token response with the same five snake_case keys as VkIdOAuthDto but without
 * isNewUser. All five are required and non-null.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class VkIdOAuthResponse(
    @Json(name = "access_token")
    val accessToken: String,

    @Json(name = "refresh_token")
    val refreshToken: String,

    @Json(name = "expires_in")
    val expiresIn: Int,

    @Json(name = "oauth_access_token")
    val oauthAccessToken: String,

    @Json(name = "oauth_user_id")
    val oauthUserId: Int,
)
