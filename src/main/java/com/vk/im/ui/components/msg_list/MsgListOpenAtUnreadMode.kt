/*
 * Single open mode that starts the message list at the first unread message. It serializes to
 * nothing and is restored as the same instance.
 */
package com.vk.im.ui.components.msg_list

import com.vk.core.serialize.Serializer

/**
 * Message list opens at first unread message
 */
object MsgListOpenAtUnreadMode : MsgListOpenMode() {

    override fun serializeTo(s: Serializer) = Unit

    @JvmField
    val CREATOR = object : Serializer.Creator<MsgListOpenAtUnreadMode> {
        override fun createFromSerializer(s: Serializer): MsgListOpenAtUnreadMode {
            return MsgListOpenAtUnreadMode
        }

        override fun newArray(size: Int): Array<MsgListOpenAtUnreadMode?> {
            return arrayOfNulls(size)
        }
    }
}
