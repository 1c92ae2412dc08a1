package com.vk.api.sdk.auth

/**
 * Kind of account a session belongs to.
 */
enum class AccountProfileType {
    NORMAL,
    PROMO,
    EDU,
    RELATED;

    companion object {
        /** The type whose name is [value] ("normal", "edu", ...), or null for an unknown one. */
        fun fromValue(value: String?): AccountProfileType? =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
