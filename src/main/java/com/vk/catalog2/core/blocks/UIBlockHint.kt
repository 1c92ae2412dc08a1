/*
 * Hint block that stores text, caption, action text, a hint type, a dismiss flag and a list of
 * actions after the base block's fields in the stream. Its properties are read in declaration
 * order right after the superclass constructor. serializeTo writes the base fields first and then
 * these in the same order. Equality and hashing extend the base helpers with the hint's own
 * fields.
 */
package com.vk.catalog2.core.blocks

import com.vk.catalog2.core.api.dto.CatalogHint
import com.vk.catalog2.core.blocks.actions.UIBlockAction
import com.vk.core.extensions.simpleClassName
import com.vk.core.serialize.Serializer
import java.util.Objects

class UIBlockHint(parcel: Serializer) : UIBlock(parcel) {

    val text = parcel.readString().orEmpty()
    val caption = parcel.readString().orEmpty()
    val actionText = parcel.readString().orEmpty()
    /**
     * A null type string is turned into an empty one before lookup.
     */
    val hintType = CatalogHint.HintType.fromString(parcel.readString().orEmpty())
    val dismissable = parcel.readBoolean()

    val actions = parcel.readList<UIBlockAction>(UIBlockAction::class.java.classLoader)

    /**
     * Compares the base fields through isEqual, then each hint field.
     */
    override fun equals(other: Any?): Boolean {
        return other is UIBlockHint && isEqual(this, other) &&
                text == other.text && caption == other.caption && actionText == other.actionText &&
                hintType == other.hintType &&
                dismissable == other.dismissable && actions == other.actions
    }

    override fun hashCode(): Int {
        return Objects.hash(
            hashOf(this),
            text, caption, actionText, hintType, dismissable, actions)
    }

    override fun serializeTo(s: Serializer) {
        super.serializeTo(s)
        s.writeString(text)
        s.writeString(caption)
        s.writeString(actionText)
        s.writeString(hintType.id)
        s.writeBoolean(dismissable)
        s.writeList(actions)
    }

    override fun toString(): String {
        // Shows the view type in brackets, followed by the hint text.
        return "${simpleClassName()}<[${viewType}]: $text>"
    }

    companion object {
        /**
         * Lets Serializer rebuild a hint from a stream by calling the stream constructor.
         */
        @JvmField
        val CREATOR = object : Serializer.Creator<UIBlockHint> {
            override fun createFromSerializer(s: Serializer) = UIBlockHint(s)
            override fun newArray(size: Int) = arrayOfNulls<UIBlockHint>(size)
        }
    }
}
