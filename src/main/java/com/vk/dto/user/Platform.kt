/*
 * Platform kinds keyed by int id; fromId gives NONE for unmatched ids, such as 5.
 */
package com.vk.dto.user

enum class Platform(val id: Int) {
    NONE(-1), WEB(0), MOBILE(1);

    companion object PlatformLookup {
        fun fromId(id: Int): Platform {
            return Platform.values().find { it.id == id } ?: NONE
        }
    }
}
