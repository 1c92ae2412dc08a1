/*
 * Holds a catalog button that carries an ActionOpenUrl, and moves it through a Serializer stream.
 * serializeTo writes the fields in constructor order, with the action written as a stream
 * parcelable between title and consumeReason. CREATOR reads them back in the same order, so any
 * change to one sequence must be mirrored in the other. equals and hashCode cover all nine fields,
 * and the action is compared through its own equals.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionOpenUrl

class CatalogButtonOpenUrl(
    val type: String,
    val hintId: String?,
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
        // The action is written with the stream-parcelable call, not as a string. The reader must
        // use readStreamParcelable at this same position.
        s.writeStreamParcelable(openUrlAction)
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
        if (openUrlAction != other.openUrlAction) return false
        if (consumeReason != other.consumeReason) return false
        if (icon != other.icon) return false
        if (clickEventType != other.clickEventType) return false
        if (trackCode != other.trackCode) return false
        if (style != other.style) return false

        return true
    }

    /**
     * Uses the same 31-based fold as the other fields, where openUrlAction adds its own hashCode,
     * or 0 when absent.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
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
        val CREATOR: Serializer.Creator<CatalogButtonOpenUrl> =
            object : Serializer.Creator<CatalogButtonOpenUrl> {
                // All nine values are read explicitly, even the defaulted ones, because the stream
                // always holds each of them in order. The Action class loader is used to read the
                // action. The cast lets null through, but throws ClassCastException if a different
                // Action type comes back.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonOpenUrl(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        title = s.readString().orEmpty(),
                        openUrlAction = s.readStreamParcelable(Action::class.java.classLoader) as ActionOpenUrl?,
                        consumeReason = s.readString(),
                        icon = s.readString(),
                        clickEventType = s.readString(),
                        trackCode = s.readString(),
                        style = s.readString()
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonOpenUrl?> =
                    arrayOfNulls(size)
            }
    }
}
