/*
 * Maps group status codes 0 to 2 to constants; fromId reverses id and throws
 * IllegalArgumentException for any other code.
 */
package com.vk.im.engine.models.groups

enum class GroupStatus(val id: Int) {

    NONE(0),
    ONLINE(1),
    ANSWER_MARK(2);

    companion object {
        fun fromId(id: Int): GroupStatus {
            return when (id) {
                0 -> NONE
                1 -> ONLINE
                2 -> ANSWER_MARK
                else -> throw IllegalArgumentException("Unknown id: $id")
            }
        }
    }
}
