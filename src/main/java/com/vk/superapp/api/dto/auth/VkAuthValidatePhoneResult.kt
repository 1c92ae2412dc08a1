package com.vk.superapp.api.dto.auth

/**
 * The answer to a phone validation request: the validation session id, the masked phone, how the
 * code is delivered, its length and the wait before the next one.
 */
data class VkAuthValidatePhoneResult(
    val sid: String,
    val phoneMask: String,
    val validationType: ValidationType,
    /** Digits in the code that is sent. */
    val codeLength: Int = 0,
    /** How long to wait before another code may be asked for. */
    val delayMillis: Long = 0L,
    /** The number is to be confirmed by the QR sign-in instead of a code. */
    val isValidationByQr: Boolean = false,
    /** The device a push code goes to. */
    val deviceName: String? = null,
) {
    enum class ValidationType {
        VALIDATION_TYPE_SMS,
        VALIDATION_TYPE_CALL_RESET,
        VALIDATION_TYPE_PUSH,
    }
}
