/*
 * Holds a catalog button that carries an optional edit-album action and round-trips it through the
 * Serializer. serializeTo writes type, hintId and title as strings and the action with
 * writeStreamParcelable; CREATOR reads them in that order and restores the action with
 * readStreamParcelable. equals and hashCode include the action, so equality depends on
 * ActionOpenEditMarketAlbum's own equals and hashCode.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionOpenEditMarketAlbum

class CatalogButtonMarketEditAlbum(
    override val type: String,
    override val hintId: String?,
    val title: String?,
    val action: ActionOpenEditMarketAlbum?
) : CatalogButton(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMarketEditAlbum) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        // action is compared with its own equals; two nulls are equal here.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonMarketEditAlbum(type=$type, hintId=$hintId, title=$title, action=$action)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // The action is written last, after the three strings, so the reader can read it only once
        // the strings are consumed.
        s.writeStreamParcelable(action)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonMarketEditAlbum> {

            override fun createFromSerializer(s: Serializer): CatalogButtonMarketEditAlbum {
                return CatalogButtonMarketEditAlbum(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readStreamParcelable(Action::class.java.classLoader) as ActionOpenEditMarketAlbum?
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonMarketEditAlbum?> = arrayOfNulls(size)
        }
    }
}
