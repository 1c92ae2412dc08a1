/*
 * Holds one option of a catalog filter and carries it across Serializer streams: serializeTo
 * writes its eight fields and CREATOR rebuilds an equal object by reading them back.
 */
package com.vk.catalog2.core.api.dto

import com.vk.catalog2.common.dto.api.badge.CatalogBadge
import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image

/**
 * One option of a catalog filter button: its id, section, value and whether it is checked.
 * Fields are written and read back in the order of the constructor.
 */
data class CatalogFilterData(
    val id: String? = null,
    val sectionId: String? = null,
    val value: String? = null,
    val checked: Boolean = false,
    val icon: Image? = null,
    val badge: CatalogBadge? = null,
    val uid: String? = null,
    val payload: String? = null,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeString(sectionId)
        s.writeString(value)
        s.writeBoolean(checked)
        // icon and badge are nested stream parcelables, and the reader loads each with its own
        // class's loader.
        s.writeStreamParcelable(icon)
        s.writeStreamParcelable(badge)
        s.writeString(uid)
        s.writeString(payload)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogFilterData> {
            // The reads match serializeTo one to one, so a new field must go at the same position
            // in both places, or every later field is read from the wrong data.
            override fun createFromSerializer(s: Serializer) = CatalogFilterData(
                id = s.readString(),
                sectionId = s.readString(),
                value = s.readString(),
                checked = s.readBoolean(),
                icon = s.readStreamParcelable(Image::class.java.classLoader),
                badge = s.readStreamParcelable(CatalogBadge::class.java.classLoader),
                uid = s.readString(),
                payload = s.readString(),
            )

            // Returns an array of size empty slots.
            override fun newArray(size: Int) = arrayOfNulls<CatalogFilterData>(size)
        }
    }
}
