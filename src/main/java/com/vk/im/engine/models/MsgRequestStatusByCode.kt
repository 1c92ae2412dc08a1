/*
 * Callable that returns a new id-to-MsgRequestStatus map; looking up an id that no constant has
 * yields null.
 */
package com.vk.im.engine.models

internal class MsgRequestStatusByCode : (() -> Map<Int, MsgRequestStatus>) {
    companion object {
        val instance = MsgRequestStatusByCode()
    }
    override fun invoke(): Map<Int, MsgRequestStatus> {
        return MsgRequestStatus.values().associateBy { it.id }
    }
}
