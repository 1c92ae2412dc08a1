/*
 * Maps each message-request status to a fixed integer id and back; fromId throws
 * IllegalArgumentException for any id without a matching constant.
 */
package com.vk.im.engine.models

enum class MsgRequestStatus(val id: Int) {

    NONE(0),
    PENDING(1),
    ACCEPTED(2),
    REJECTED(3),
    DELETED(4);

    companion object {
        val statusesById: Map<Int, MsgRequestStatus> by lazy { values().associateBy { it.id } }

        fun fromId(id: Int): MsgRequestStatus = requireNotNull(statusesById[id]) { "Unknown id: $id" }
    }
}
