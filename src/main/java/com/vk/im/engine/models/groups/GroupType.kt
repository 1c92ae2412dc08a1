/*
 * Group kinds keyed by int codes 1 to 3; fromId looks codes up in a lazily built map and rejects
 * unknown ones.
 */
package com.vk.im.engine.models.groups

enum class GroupType(val type: Int) {
    GROUP(1),
    PAGE(2),
    EVENT(3);

    companion object {
        private val TYPE_MAP: Map<Int, GroupType> by lazy {
            values().associateBy { it.type }
        }

        fun fromId(id: Int): GroupType =
            TYPE_MAP[id] ?: throw IllegalArgumentException("Unknown type: $id")
    }
}
