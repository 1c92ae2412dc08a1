/*
 * Implements a hint block whose stream has the base UIBlock fields first, then its title,
 * subtitle, button text, hint type, dismiss flag and action list. equals and hashCode extend the
 * base isSame and hashOf with those fields, and CREATOR rebuilds instances from a Serializer.
 */
package com.vk.catalog2.common.dto.api.ui

import az.ClassNames
import com.vk.catalog2.common.dto.api.hint.CatalogHintType
import com.vk.catalog2.common.dto.api.ui.action.UIBlockAction
import com.vk.core.serialize.Serializer
import java.util.Objects

class UIBlockHint(
    serializer: Serializer
) : UIBlock(serializer) {

    /**
     * Property initializers run in declaration order after the base constructor, so this order is
     * the read order. It must match the writes that follow super.serializeTo, and a null string
     * read here becomes an empty string.
     */
    val title = serializer.readString() ?: ""
    val subtitle = serializer.readString() ?: ""
    val buttonText = serializer.readString() ?: ""
    val hintType = CatalogHintType.fromKey(serializer.readString() ?: "")
    val dismissable = serializer.readBoolean()
    val actions = serializer.readParcelableList<UIBlockAction>(UIBlockAction::class.java.classLoader)

    /**
     * Another type, or a hint that differs in any base field, is unequal before the hint fields
     * are checked.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UIBlockHint || !isSame(this, other)) return false

        return title == other.title
                && subtitle == other.subtitle
                && buttonText == other.buttonText
                && hintType == other.hintType
                && dismissable == other.dismissable
                && actions == other.actions
    }

    /**
     * Combines the base hash with the same hint fields that equals compares, so equal hints hash
     * alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(hashOf(this), title, subtitle, buttonText, hintType, dismissable, actions)
    }

    override fun serializeTo(serializer: Serializer) {
        super.serializeTo(serializer)
        serializer.writeString(title)
        serializer.writeString(subtitle)
        serializer.writeString(buttonText)
        serializer.writeString(hintType.toKey())
        serializer.writeBoolean(dismissable)
        serializer.writeParcelableList(actions)
    }

    override fun toString(): String {
        return "${ClassNames.simpleName(this)}<[${viewType}]: $title>"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<UIBlockHint> {
            override fun createFromSerializer(s: Serializer): UIBlockHint =
                UIBlockHint(s)

            override fun newArray(size: Int): Array<UIBlockHint?> =
                arrayOfNulls(size)
        }
    }
}
