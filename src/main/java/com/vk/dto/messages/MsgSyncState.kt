/*
 * Message sync states keyed by integer codes, with cached lists grouping the unfinished and
 * in-progress states.
 */
package com.vk.dto.messages

enum class MsgSyncState constructor(private val id: Int) {
    DONE(0),
    ERROR(1),
    SENDING(2),
    EDITING(3);

    fun toInt(): Int = id

    companion object {
        @JvmField
        val values: Array<MsgSyncState> = values()

        @JvmField
        val unfinishedStates = listOf(ERROR, SENDING, EDITING)

        @JvmField
        val inProgressStates = listOf(SENDING, EDITING)

        @JvmStatic
        fun fromInt(id: Int): MsgSyncState = values.firstOrNull { it.id == id } ?: DONE
    }
}
