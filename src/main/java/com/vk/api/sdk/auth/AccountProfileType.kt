package com.vk.api.sdk.auth

/**
 * Kind of account a session belongs to.
 */
enum class AccountProfileType {
    NORMAL,
    PROMO,
    EDU,
    RELATED
}
