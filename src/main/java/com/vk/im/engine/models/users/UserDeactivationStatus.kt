/*
 * Turns a nullable integer into a UserDeactivationStatus, returning UNKNOWN for null or unmatched
 * input.
 */
package com.vk.im.engine.models.users

/**
 * Причина деактивации страници
 */
enum class UserDeactivationStatus(val code: Int) {
    UNKNOWN(0),
    DELETED(1),
    BANNED(2),
    ;

    companion object {

        fun fromCode(integer: Int?): UserDeactivationStatus {
            return if (integer == null) {
                return UNKNOWN
            } else {
                // Looks up by position in values(), not by code, so entry order must match the
                // codes; 2 gives BANNED, while 5 or -1 gives UNKNOWN.
                return values().getOrNull(integer) ?: UNKNOWN
            }
        }

    }

}
