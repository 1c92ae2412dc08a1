package com.vk.superapp.multiaccount.api

/**
 * The security status of an account, as its numeric code comes with the account.
 */
enum class UserSecurityStatus(val code: Int?) {
    SECURE(0),
    PROTECTION_RECOMMENDATIONS(1),
    CRITICAL_VULNERABILITIES(2),
    UNKNOWN(null);

    companion object {
        /** An unknown or missing code gives [UNKNOWN]. */
        fun fromCode(code: Int?): UserSecurityStatus =
            entries.firstOrNull { it.code != null && it.code == code } ?: UNKNOWN

        fun from(code: Int?): UserSecurityStatus = fromCode(code)

        /** Only the secure status counts; an unknown one does not. */
        fun isSecure(code: Int?): Boolean = fromCode(code) == SECURE
    }
}
