package com.vk.im.ui.components.msg_list

import com.vk.core.serialize.Serializer

/**
 * Message list opens at the first message sent at or after [time]
 */
data class MsgListOpenAtTimeMode(val time: Long) : MsgListOpenMode() {

    override fun serializeTo(s: Serializer) {
        s.writeLong(time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgListOpenAtTimeMode> {
            override fun createFromSerializer(s: Serializer): MsgListOpenAtTimeMode = MsgListOpenAtTimeMode(s.readLong())

            override fun newArray(size: Int): Array<MsgListOpenAtTimeMode?> = arrayOfNulls(size)
        }
    }
}
