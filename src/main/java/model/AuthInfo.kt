package model

import com.vk.dto.common.id.UserId

/**
 * The signed-in user's session as AuthBridge.getAuth hands it out: an empty access token means
 * signed out.
 */
data class AuthInfo(
    val accessToken: String,
    val userId: UserId,
    val secret: String?,
    val expiresInSec: Int,
    val createdMs: Long,
)
