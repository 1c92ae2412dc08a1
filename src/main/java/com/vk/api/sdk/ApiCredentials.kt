package com.vk.api.sdk

import com.vk.dto.common.id.UserId

/**
 * One session's credentials as the API client signs requests with them: the access token and its
 * secret, how long the token lives (seconds) from when it was made (ms), and whose it is.
 */
data class ApiCredentials(
    val accessToken: String,
    val secret: String?,
    val expiresInSec: Int,
    val createdMs: Long,
    val userId: UserId,
)
