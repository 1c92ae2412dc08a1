/*
 * Maps the integer codes 1 to 3 to message id kinds; fromId throws IllegalArgumentException for
 * any other code.
 */
package com.vk.dto.messages

enum class MsgIdType constructor(val id: Int) {
    LOCAL_ID(1),
    VK_ID(2),
    CNV_ID(3);

    companion object {
        fun fromId(id: Int): MsgIdType {
            return values().firstOrNull { it.id == id } ?: throw IllegalArgumentException("Illegal id: $id")
        }
    }
}
