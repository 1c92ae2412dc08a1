package com.vk.superapp.api.dto.auth

import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import org.json.JSONObject

/**
 * The answer of the phone validation check: what the user's phone needs ([status]) and the values
 * of that step.
 */
class VkAuthValidatePhoneCheckResponse(
    val status: Status,
    val sid: String,
    val phoneMask: String,
    val isAuth: Boolean,
    val skipBehaviour: SkipBehaviour,
    val accessTokenForLk: String?,
) {
    enum class Status {
        /** The code is sent at once. */
        INSTANT,
        /** A phone must be entered first. */
        PHONE_REQUIRED,
        /** The masked phone is confirmed in a dialog. */
        CONFIRM_PHONE,
        /** Nothing to validate. */
        SKIP,
    }

    override fun toString(): String = "VkAuthValidatePhoneCheckResponse(status=$status, sid=$sid, skipBehaviour=$skipBehaviour)"

    companion object {
        /** Unknown status or skip behaviour names read as SKIP and NOTHING. */
        fun fromJson(json: JSONObject) = VkAuthValidatePhoneCheckResponse(
            status = Status.entries.firstOrNull { it.name.equals(json.optString("status"), ignoreCase = true) } ?: Status.SKIP,
            sid = json.optString("sid"),
            phoneMask = json.optString("phone_mask"),
            isAuth = json.optBoolean("is_auth"),
            skipBehaviour = SkipBehaviour.entries.firstOrNull { it.name.equals(json.optString("skip_behaviour"), ignoreCase = true) }
                ?: SkipBehaviour.NOTHING,
            accessTokenForLk = json.optString("access_token_for_lk").takeIf { it.isNotEmpty() },
        )
    }
}
