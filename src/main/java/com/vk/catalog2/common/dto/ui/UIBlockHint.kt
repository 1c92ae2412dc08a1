/*
 * Hint block that adds text, button text, a URL, a hint type, a dismissible flag and actions to
 * the shared block fields. Construction runs the base serializer constructor first; then the
 * property initializers read the hint fields in declaration order. That is exactly the order in
 * which serializeTo writes them after super.serializeTo. Equality and hashing add these fields to
 * UIBlock's shared comparison, and CREATOR rebuilds an instance from a Serializer.
 */
package com.vk.catalog2.common.dto.ui

import com.vk.catalog2.common.dto.api.CatalogHintType
import com.vk.catalog2.common.dto.ui.actions.UIBlockAction
import com.vk.core.serialize.Serializer
import utils.ClassNames
import java.util.Objects

class UIBlockHint(serializer: Serializer) : UIBlock(serializer) {

    /**
     * Initializers run top to bottom and each consumes the next value in the stream, so moving a
     * property changes what it reads.
     */
    val text: String = serializer.readString().orEmpty()
    val buttonText: String = serializer.readString().orEmpty()

    val hintUrl: String = serializer.readString().orEmpty()

    /** Тип подсказки */
    val hintType: CatalogHintType = CatalogHintType.parse(serializer.readString().orEmpty())

    val dismissible: Boolean = serializer.readBoolean()

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    val actions: List<UIBlockAction> =
        serializer.readParcelableList(UIBlockAction::class.java.classLoader)

    override fun serializeTo(serializer: Serializer) {
        super.serializeTo(serializer)
        serializer.writeString(text)
        serializer.writeString(buttonText)
        serializer.writeString(hintUrl)
        serializer.writeString(hintType.serializedName())
        serializer.writeBoolean(dismissible)
        serializer.writeParcelableList(actions)
    }

    @Suppress("NAME_SHADOWING")
    override fun equals(other: Any?): Boolean {
        if (other !is UIBlockHint) return false

        val other = other as UIBlockHint
        // Equal only to another UIBlockHint whose shared fields pass areEqual and whose own six
        // fields match; actions compare as ordered lists.
        return UIBlock.areEqual(this, other) &&
                text == other.text &&
                buttonText == other.buttonText &&
                hintUrl == other.hintUrl &&
                hintType == other.hintType &&
                dismissible == other.dismissible &&
                actions == other.actions
    }

    override fun hashCode(): Int {
        return Objects.hash(
            UIBlock.hashOf(this),
            text,
            buttonText,
            hintUrl,
            hintType,
            dismissible,
            actions
        )
    }

    override fun toString(): String {
        return "${ClassNames.nameOf(this)}<[$viewType]: $text>"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<UIBlockHint> {
            override fun createFromSerializer(serializer: Serializer) = UIBlockHint(serializer)

            override fun newArray(size: Int) = arrayOfNulls<UIBlockHint>(size)
        }
    }
}
