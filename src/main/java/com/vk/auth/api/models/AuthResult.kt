package com.vk.auth.api.models

import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.AuthPayload
import com.vk.superapp.api.dto.auth.AuthTarget
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import kotlinx.parcelize.Parcelize

/**
 * A finished sign-in: the session token of user uid, with what the flow knew when it ended.
 * Payload and target are set after the token arrives (through copy), so both may be absent.
 */
@Parcelize
data class AuthResult(
    val accessToken: String,
    val secret: String?,
    val uid: UserId,
    val trustedHash: String? = null,
    val credentials: VkAuthCredentials? = null,
    private val _payload: AuthPayload? = null,
    private val _target: AuthTarget? = null,
    private val _validationType: VkAuthValidatePhoneResult.ValidationType? = null,
) : Parcelable {
    val payload: AuthPayload?
        get() = _payload

    /**
     * Without a target set by the flow, the default target (a normal, single account) applies.
     */
    val target: AuthTarget
        get() = _target ?: AuthTarget()

    /** How the phone was confirmed on the way to this sign-in, when it was. */
    val validationType: VkAuthValidatePhoneResult.ValidationType?
        get() = _validationType
}
