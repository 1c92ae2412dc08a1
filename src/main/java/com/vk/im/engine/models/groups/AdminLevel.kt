/*
 * Maps numeric admin level ids to enum constants, ranked NONE through ADMIN.
 */
package com.vk.im.engine.models.groups

enum class AdminLevel(
    val id: Int
) {
    NONE(0),
    MODERATOR(1),
    EDITOR(2),
    ADMIN(3);

    companion object {
        /**
         * Null or unknown ids, such as 4 or -1, fall back to NONE.
         */
        fun fromId(id: Int?): AdminLevel = when (id) {
            1 -> MODERATOR
            2 -> EDITOR
            3 -> ADMIN
            else -> NONE
        }
    }
}
