package com.vk.superapp.api.dto.auth

/**
 * The answer to a phone validation request: the validation session id, the masked phone and how
 * the code is delivered.
 */
data class VkAuthValidatePhoneResult(
    val sid: String,
    val phoneMask: String,
    val validationType: ValidationType,
) {
    enum class ValidationType {
        VALIDATION_TYPE_SMS,
        VALIDATION_TYPE_CALL_RESET,
        VALIDATION_TYPE_PUSH,
    }
}
