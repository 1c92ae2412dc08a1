/*
 * Maps the status strings of classified listings to constants and back, with NONE standing for
 * null, "none" and any unknown value.
 */
package com.vk.dto.common

import java.util.Locale

enum class ClassifiedStatus(val serverName: String) {
    BLOCKED("blocked"),
    ACTIVE("active"),
    SOLD("sold"),
    DELETED("deleted"),
    ARCHIVED("archived"),
    NONE("none");

    override fun toString(): String {
        return serverName
    }

    companion object {

        /**
         * Matching ignores case under Locale.ROOT, so "SOLD" gives SOLD whatever the device
         * locale. "none" reaches NONE through the else branch.
         */
        fun parse(data: String?): ClassifiedStatus {
            if (data == null) return NONE

            return when (data.lowercase(Locale.ROOT)) {
                BLOCKED.serverName -> BLOCKED
                ACTIVE.serverName -> ACTIVE
                SOLD.serverName -> SOLD
                DELETED.serverName -> DELETED
                ARCHIVED.serverName -> ARCHIVED
                else -> NONE
            }
        }
    }
}
