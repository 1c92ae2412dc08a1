package com.vk.auth.loginconfirmation

import com.vk.tv.R

/**
 * Outcome of a login confirmation that the confirmation screen shows as its status: its icon in
 * [iconColor], [title], an optional description and the text of its action (retry for the errors,
 * close for the rest).
 */
enum class VkLoginConfirmationStatusType(
    val iconRes: Int,
    val iconColor: Int,
    val title: Int,
    val descriptionRes: Int?,
    val actionText: Int,
) {
    SUCCESS_ALLOW(R.drawable.ic_check, R.color.confirmationIconColor, R.string.vk_login_confirmation_success_allow, null, R.string.vk_login_confirmation_close),
    SUCCESS_DENY(R.drawable.ic_error_outline_56, R.color.confirmationIconColor, R.string.vk_login_confirmation_success_deny, null, R.string.vk_login_confirmation_close),
    ERROR_ALLOW(R.drawable.ic_error, R.color.error, R.string.vk_login_confirmation_error_allow, null, R.string.vk_login_confirmation_retry),
    ERROR_DENY(R.drawable.ic_error, R.color.error, R.string.vk_login_confirmation_error_deny, null, R.string.vk_login_confirmation_retry),
    ALREADY_ALLOWED(R.drawable.ic_check, R.color.confirmationIconColor, R.string.vk_login_confirmation_already_allowed, null, R.string.vk_login_confirmation_close),
    ALREADY_DENIED(R.drawable.ic_error_outline_56, R.color.confirmationIconColor, R.string.vk_login_confirmation_already_denied, null, R.string.vk_login_confirmation_close),
    ALREADY_CONFIRMED(R.drawable.ic_check, R.color.confirmationIconColor, R.string.vk_login_confirmation_already_confirmed, null, R.string.vk_login_confirmation_close),
    UNKNOWN_CONFIRMATION(R.drawable.ic_error, R.color.error, R.string.vk_login_confirmation_unknown, null, R.string.vk_login_confirmation_close)
}
