/*
 * Parses a JSON reply into account-type flags, a session id and a flow enum. The flow enum decides
 * which step comes next. A reply is rejected as soon as its flow name does not match a known flow.
 */
package com.vk.superapp.api.dto.auth

import org.json.JSONObject

data class VkAuthValidateAccountResponse(
    val isPhone: Boolean,
    val isEmail: Boolean,
    val flow: ValidateAccountFlow,
    val sid: String?
) {
    companion object AccountResponseParser {
        /**
         * Missing is_phone or is_email read as false, and a missing sid becomes an empty string. A
         * missing flow_name throws JSONException, and an unknown one throws
         * IllegalArgumentException.
         */
        fun parse(json: JSONObject) = VkAuthValidateAccountResponse(
            json.optBoolean("is_phone"),
            json.optBoolean("is_email"),
            ValidateAccountFlow.parseFlow(json.getString("flow_name")),
            json.optString("sid")
        )
    }

    enum class ValidateAccountFlow(val value: String) {
        NEED_PASSWORD_AND_VALIDATION("need_password_and_validation"),
        NEED_VALIDATION("need_validation"),
        NEED_PASSWORD("need_password"),
        NEED_REGISTRATION("need_registration");

        companion object AccountFlowParser {
            /**
             * Matches the exact, case-sensitive wire value, so "need_password" gives NEED_PASSWORD
             * while "NEED_PASSWORD" throws.
             */
            fun parseFlow(flowName: String) = values().firstOrNull { it.value == flowName }
                ?: throw IllegalArgumentException("Unknown value for flow_name field")
        }
    }
}
