package com.vk.superapp.api.dto.auth

/**
 * Init password check response
 */
data class InitPasswordCheckResponse(
    /**
     * First [InitPasswordCheckResponse.AccessFactor] to check
     */
    val accessFactor: AccessFactor,
    /**
     * Second [InitPasswordCheckResponse.AccessFactor2] to check
     */
    val accessFactor2: AccessFactor2?,
) {
    /**
     * First [InitPasswordCheckResponse.AccessFactor]
     */
    enum class AccessFactor(val value: String) {
        /**
         * Password [InitPasswordCheckResponse.AccessFactor] type
         */
        PASSWORD("password"),
        /**
         * Sms code [InitPasswordCheckResponse.AccessFactor] type
         */
        SMS_CODE("sms_code");

        companion object {
            /**
             * Matches on the raw value, e.g. "sms_code" gives SMS_CODE; any unmatched value throws
             * IllegalStateException instead of returning null.
             */
            fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: error("Flow state can't be null")
        }
    }

    /**
     * Second [InitPasswordCheckResponse.AccessFactor2]
     */
    enum class AccessFactor2(val value: String) {
        /**
         * Sms code [InitPasswordCheckResponse.AccessFactor2] type
         */
        SMS_CODE("sms_code");

        companion object {
            /**
             * Unlike AccessFactor, a null or unmatched value returns null, because the second
             * factor is optional.
             */
            fun fromValue(value: String?) = values().firstOrNull { it.value == value }
        }
    }

    companion object
}
