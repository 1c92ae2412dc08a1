/*
 * Wraps the reply of an account password check, reading security_level as a code mapped onto
 * SecurityLevel and security_message as optional text.
 */
package com.vk.superapp.api.dto.account

import org.json.JSONObject

data class AccountCheckPasswordResponse(
        val securityLevel: SecurityLevel,
        val securityMessage: String?
) {

    enum class SecurityLevel(val code: Int) {
        INVALID(-1),
        ERROR(0),
        NORMAL(1),
        OK(2);

        companion object {

            /**
             * An unmatched code such as 5 throws IllegalArgumentException, while a missing
             * security_level reaches here as 0 from optInt and becomes ERROR.
             */
            fun fromCode(code: Int): SecurityLevel {
                return values()
                        .find { code == it.code }
                        ?: throw IllegalArgumentException("Unknown value for security_level field")
            }
        }
    }

    companion object {

        fun fromJson(json: JSONObject): AccountCheckPasswordResponse {
            return AccountCheckPasswordResponse(
                    securityLevel = SecurityLevel.fromCode(json.optInt("security_level")),
                    securityMessage = json.optString("security_message", null)
            )
        }
    }
}
