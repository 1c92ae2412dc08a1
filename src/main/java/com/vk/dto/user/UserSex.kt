/*
 * Sex codes whose ordinals equal their codes, which lets fromCode index values() directly.
 */
package com.vk.dto.user

enum class UserSex(val code: Int) {
    UNKNOWN(0), FEMALE(1), MALE(2);

    companion object UserSexLookup {
        @JvmStatic
        fun fromCode(integer: Int?): UserSex {
            if (integer == null) {
                return UNKNOWN
            } else {
                // Negative or out-of-range codes give UNKNOWN; for example, 2 gives MALE and 7
                // gives UNKNOWN.
                return if (integer < 0 || integer >= values().size) UNKNOWN else values()[integer]
            }
        }
    }
}
