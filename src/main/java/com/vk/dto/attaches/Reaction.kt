/*
 * Maps numeric reaction ids to constants; fromId throws IllegalArgumentException for any other id,
 * such as 3.
 */
package com.vk.dto.attaches

enum class Reaction(val id: Int) {
    LIKE(1),
    DISLIKE(2);

    companion object {
        private val cachedValues: Array<Reaction> = values()

        fun fromId(id: Int): Reaction {
            return cachedValues.find { it.id == id }
                ?: throw IllegalArgumentException("Unknown id: $id")
        }
    }
}
