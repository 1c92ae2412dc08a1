/*
 * Holds a catalog button whose optional action is an ActionOpenEditMarketAlbum, and moves it
 * through a Serializer stream. serializeTo and CREATOR handle type, hintId, title and action in
 * the same order. Only type is non-null, so any other field may be null after a round trip.
 * equals, hashCode and toString cover all four fields.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionOpenEditMarketAlbum

/**
 * Кнопка редактирования альбома товаров.
 */
class CatalogButtonMarketEditAlbum(
    val type: String,
    val hintId: String?,
    val title: String?,
    val action: ActionOpenEditMarketAlbum?
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        // The action goes through writeStreamParcelable, not writeParcelable, so the reader must
        // use readStreamParcelable at this last position.
        s.writeStreamParcelable(action)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonMarketEditAlbum) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (action != other.action) return false

        return true
    }

    /**
     * When fields are null, each step just multiplies the result by 31; for example, type hash h
     * with every nullable field null gives h, then 31h, then 961h, then 29791h.
     */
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

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonMarketEditAlbum> = object : Serializer.Creator<CatalogButtonMarketEditAlbum> {

            override fun createFromSerializer(s: Serializer): CatalogButtonMarketEditAlbum {
                return CatalogButtonMarketEditAlbum(
                    s.readString().orEmpty(),
                    s.readString(),
                    s.readString(),
                    s.readStreamParcelable(Action::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CatalogButtonMarketEditAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }

}
