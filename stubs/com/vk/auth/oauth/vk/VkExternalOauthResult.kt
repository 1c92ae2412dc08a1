// Stand-in for the external VK sign-in module of the sign-in SDK (not rebuilt here): what an activity
// result of that sign-in says.
package com.vk.auth.oauth.vk

import com.vk.dto.common.id.UserId

sealed class VkExternalOauthResult {
    class Success(
        val userId: UserId,
        val uuid: String,
        val token: String,
        val phone: String?,
        val expireTime: Long,
        val firstName: String,
        val lastName: String,
        val avatar: String?,
        /** The OAuth code of a sign-in through the code flow, to exchange for a token. */
        val oauth: OAuth? = null,
    ) : VkExternalOauthResult() {
        class OAuth(val code: String, val codeVerifier: String)
    }

    object Fail : VkExternalOauthResult()

    /** The result was not one of this sign-in's. */
    object Invalid : VkExternalOauthResult()
}
