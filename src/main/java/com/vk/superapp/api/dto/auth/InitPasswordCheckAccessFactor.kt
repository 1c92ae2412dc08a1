package com.vk.superapp.api.dto.auth

/**
 * Init password check access factor type
 */
enum class InitPasswordCheckAccessFactor(val value: String) {
    /**
     * Sms code [InitPasswordCheckAccessFactor]
     */
    SMS_CODE("sms_code");
}
