package com.vk.auth.loginconfirmation

/**
 * Outcome of a login confirmation that the confirmation screen shows as its status.
 */
enum class VkLoginConfirmationStatusType {
    SUCCESS_ALLOW,
    SUCCESS_DENY,
    ERROR_ALLOW,
    ERROR_DENY,
    ALREADY_ALLOWED,
    ALREADY_DENIED,
    ALREADY_CONFIRMED,
    UNKNOWN_CONFIRMATION
}
