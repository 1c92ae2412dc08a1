package com.vk.auth.validation.internal

/**
 * Single-method interface, so callers can pass a lambda for the validation outcome.
 */
internal fun interface ValidationResultListener {
    /**
     * Called with the result of phone validation.
     *
     * @param isValid whether the phone number passed validation.
     * @param validationTs timestamp of phone number validation, if available.
     * @param isCancelled whether the validation was cancelled.
     */
    fun onValidationResult(isValid: Boolean, validationTs: Long?, isCancelled: Boolean)
}
