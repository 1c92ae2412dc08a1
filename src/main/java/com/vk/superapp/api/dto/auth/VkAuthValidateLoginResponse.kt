/*
 * Parses a JSON reply into a result enum plus optional sid, phone and email strings. The result
 * says which confirmation step the login needs next.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

data class VkAuthValidateLoginResponse(
    val result: ValidateResult,
    val sid: String?,
    val phone: String?,
    val email: String?
) {
    companion object LoginResponseParser {
        fun parse(json: JSONObject): VkAuthValidateLoginResponse {
            val resultName = json.getString("result")
            // first throws NoSuchElementException when the result string matches no enum value, so
            // unknown results abort parsing.
            val result =
                ValidateResult.values().first { it.value == resultName }
            // A missing sid, phone or email yields an empty string rather than null.
            val sid = json.optString("sid")
            val phone = json.optString("phone")
            val email = json.optString("email")
            return VkAuthValidateLoginResponse(result, sid, phone, email)
        }
    }

    enum class ValidateResult(val value: String) {
        NEED_PASSWORD("need_password"),
        NEED_PHONE_CONFIRM("need_phone_confirm"),
        NEED_EMAIL_CONFIRM("need_email_confirm");
    }
}
