package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer

/**
 * The colours a dialog theme gives a message bubble: the forwarded-message nesting line, the share icon and the
 * unread status icons.
 */
data class BubbleColors(
    val fwdNestLineColor: Int,
    val shareIconColor: Int,
    val unreadIconsColor: Int,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeInt(fwdNestLineColor)
        s.writeInt(shareIconColor)
        s.writeInt(unreadIconsColor)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<BubbleColors> = object : Serializer.Creator<BubbleColors> {
            override fun createFromSerializer(s: Serializer): BubbleColors =
                BubbleColors(s.readInt(), s.readInt(), s.readInt())

            override fun newArray(size: Int): Array<BubbleColors?> = arrayOfNulls(size)
        }
    }
}
