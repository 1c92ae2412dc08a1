package com.vk.superapp.api.dto.auth

import com.vk.superapp.core.api.models.SignUpParams
import org.json.JSONObject

/**
 * The answer to a confirmed phone or email code: the session id to go on with, the existing
 * profile the phone belongs to (if any), whether that profile may sign in without its password,
 * and which step comes next.
 */
data class VkAuthConfirmResponse(
    val sid: String,
    val profile: VkAuthProfileInfo?,
    val canSkipPassword: Boolean,
    val nextStep: NextStep?,
    /** The sign-up parameters the answer hands on; none in the parsed answer. */
    val params: SignUpParams? = null,
) {

    enum class NextStep {
        AUTH,
        REGISTRATION,
        SHOW_WITHOUT_PASSWORD,
        SHOW_WITH_PASSWORD;

        companion object {
            /**
             * The step named in the answer ("auth", "registration", ...); null for a missing or
             * unknown one.
             */
            fun from(value: String?): NextStep? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }

    companion object {
        /**
         * The sid of the answer wins; [sid] (the one the request was sent with) stands in when the
         * answer has none.
         */
        fun fromJson(json: JSONObject, sid: String): VkAuthConfirmResponse = VkAuthConfirmResponse(
            json.optString("sid").takeIf { it.isNotEmpty() } ?: sid,
            json.optJSONObject("profile")?.let { VkAuthProfileInfo.parse(it) },
            json.optBoolean("can_skip_password"),
            NextStep.from(json.optString("next_step", null)),
        )
    }
}
