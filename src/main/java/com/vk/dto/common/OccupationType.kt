/*
 * Maps integer ids to occupation kinds; unknown ids resolve to UNKNOWN.
 */
package com.vk.dto.common

enum class OccupationType(val id: Int) {
    UNKNOWN(0),
    WORK(1),
    SCHOOL(2),
    UNIVERSITY(3);

    companion object {
        private val allValues = values()

        fun fromId(id: Int) = allValues.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
