package com.vk.auth.validation

/**
 * Why a phone validation ended without a confirmed phone: an API error, the user put it off, the
 * phone was unlinked, or the user logged out.
 */
enum class VkPhoneValidationErrorReason {
    API,
    LATER,
    UNLINK,
    LOGOUT
}
