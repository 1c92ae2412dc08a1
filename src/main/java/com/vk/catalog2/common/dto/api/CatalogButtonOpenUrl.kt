/*
 * A catalog button that carries an open-URL action along with a type, a title, an optional hint id
 * and optional consume reason, icon, click event type, track code and style. serializeTo writes
 * the fields in declaration order, with the action written as a parcelable in fourth place, and
 * the companion's CREATOR reads them back in the same order. equals and hashCode cover all nine
 * fields, and ActionOpenUrl's own equals and hashCode decide the action's part.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionOpenUrl

/**
 * Only type, hintId, title and openUrlAction must be given; the other five default to null.
 */
class CatalogButtonOpenUrl(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val openUrlAction: ActionOpenUrl?,
    val consumeReason: String? = null,
    val icon: String? = null,
    val clickEventType: String? = null,
    val trackCode: String? = null,
    val style: String? = null
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // The action goes in as a parcelable right after the title, and a null action is passed to
        // the serializer as it is.
        s.writeParcelable(openUrlAction)
        s.writeString(consumeReason)
        s.writeString(icon)
        s.writeString(clickEventType)
        s.writeString(trackCode)
        s.writeString(style)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonOpenUrl) return false
        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        // Delegates to ActionOpenUrl's equals, so two equal actions held in different objects
        // still match.
        if (openUrlAction != other.openUrlAction) return false
        if (consumeReason != other.consumeReason) return false
        if (icon != other.icon) return false
        if (clickEventType != other.clickEventType) return false
        if (trackCode != other.trackCode) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        // A null action adds 0, matching equals, where two null actions count as equal.
        result = 31 * result + (openUrlAction?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (clickEventType?.hashCode() ?: 0)
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenUrl(type=$type, hintId=$hintId, title=$title, openUrlAction=$openUrlAction, consumeReason=$consumeReason, icon=$icon, clickEventType=$clickEventType, trackCode=$trackCode, style=$style)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenUrl> = object : Serializer.Creator<CatalogButtonOpenUrl> {
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenUrl {
                // The action is read in fourth position with the class loader of Action, and null
                // type or title fall back to the empty string.
                return CatalogButtonOpenUrl(
                    type = s.readString() ?: "",
                    hintId = s.readString(),
                    title = s.readString() ?: "",
                    openUrlAction = s.readParcelable(Action::class.java.classLoader),
                    consumeReason = s.readString(),
                    icon = s.readString(),
                    clickEventType = s.readString(),
                    trackCode = s.readString(),
                    style = s.readString()
                )
            }

            // Gives the serializer a typed array of the requested size, every slot null until
            // filled.
            override fun newArray(size: Int): Array<out CatalogButtonOpenUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
