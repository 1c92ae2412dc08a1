/*
 * Lists the causes for which a user may be logged out.
 */
package com.vk.superapp.bridges

enum class LogoutReason {
    VK_UI,
    USER,
    USER_BANNED,
    USER_DEACTIVATED,
    AT_EXPIRED,
    PHONE_VALIDATION_DECLINED,
    MULTIACCOUNT_LOGOUT,
    DROP_ACCOUNT_TAP;
}
