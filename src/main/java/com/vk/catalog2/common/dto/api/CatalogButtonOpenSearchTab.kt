/*
 * A catalog button that points at a search tab through a tab id, with a type, a title and optional
 * hint id, track code, icon and consume reason. serializeTo writes all seven strings in
 * declaration order, and the companion's CREATOR reads them back in that same order to rebuild an
 * instance. equals and hashCode both cover every field, so equal buttons always hash alike. Of the
 * seven values, only type, title and tabId are non-null, and on reading they fall back to the
 * empty string.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer

class CatalogButtonOpenSearchTab(
    override val type: String,
    override val hintId: String?,
    val title: String,
    val tabId: String,
    val trackCode: String?,
    val icon: String?,
    val consumeReason: String?
) : CatalogButton() {
    /**
     * Nulls are written as they are for the optional fields, and the reader restores them as null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(tabId)
        s.writeString(trackCode)
        s.writeString(icon)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonOpenSearchTab) return false
        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (tabId != other.tabId) return false
        if (trackCode != other.trackCode) return false
        if (icon != other.icon) return false
        if (consumeReason != other.consumeReason) return false
        return true
    }

    /**
     * The four nullable fields each add 0 when null, so a button differing only in a null versus a
     * non-null icon still usually hashes differently.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + tabId.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonOpenSearchTab(type=$type, hintId=$hintId, title=$title, tabId=$tabId, trackCode=$trackCode, icon=$icon, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonOpenSearchTab> = object : Serializer.Creator<CatalogButtonOpenSearchTab> {
            override fun createFromSerializer(s: Serializer): CatalogButtonOpenSearchTab {
                // Positions matter: swapping trackCode and icon here would silently load each into
                // the other, because both are plain strings.
                return CatalogButtonOpenSearchTab(
                    type = s.readString() ?: "",
                    hintId = s.readString(),
                    title = s.readString() ?: "",
                    tabId = s.readString() ?: "",
                    trackCode = s.readString(),
                    icon = s.readString(),
                    consumeReason = s.readString()
                )
            }

            override fun newArray(size: Int): Array<out CatalogButtonOpenSearchTab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
