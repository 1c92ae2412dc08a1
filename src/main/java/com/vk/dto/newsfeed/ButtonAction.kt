package com.vk.dto.newsfeed

import com.vk.common.links.AwayLink
import com.vk.core.serialize.Serializer

/**
 * What a snippet's button does: the action [type], the group it belongs to, the link it opens and
 * the modal page it shows, if any.
 */
class ButtonAction(
    val buttonId: String?,
    val groupId: Int,
    val type: String,
    val target: AwayLink?,
    val title: String?,
    val modalPage: ButtonActionModalPage?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Read order in createFromSerializer must mirror this sequence.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(buttonId)
        s.writeInt(groupId)
        s.writeString(type)
        s.writeStreamParcelable(target)
        s.writeString(title)
        s.writeStreamParcelable(modalPage)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ButtonAction> = object : Serializer.Creator<ButtonAction> {
            override fun createFromSerializer(s: Serializer): ButtonAction = ButtonAction(
                s.readString(),
                s.readInt(),
                s.readString().orEmpty(),
                s.readStreamParcelable<AwayLink>(AwayLink::class.java.classLoader),
                s.readString(),
                s.readStreamParcelable<ButtonActionModalPage>(ButtonActionModalPage::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<ButtonAction?> = arrayOfNulls(size)
        }
    }
}
