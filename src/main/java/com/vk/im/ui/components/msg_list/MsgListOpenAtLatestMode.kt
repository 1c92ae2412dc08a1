/*
 * Single open mode that starts the message list at the latest message. It writes nothing when
 * serialized, and its CREATOR returns the same object without reading anything.
 */
package com.vk.im.ui.components.msg_list

import com.vk.core.serialize.Serializer

/**
 * Message list opens at last/latest message
 */
object MsgListOpenAtLatestMode : MsgListOpenMode() {

    override fun serializeTo(s: Serializer) = Unit

    @JvmField
    val CREATOR = object : Serializer.Creator<MsgListOpenAtLatestMode> {
        override fun createFromSerializer(s: Serializer): MsgListOpenAtLatestMode {
            return MsgListOpenAtLatestMode
        }

        override fun newArray(size: Int): Array<MsgListOpenAtLatestMode?> {
            return arrayOfNulls(size)
        }
    }
}
