/*
 * Builds a parcelable layout model with a name, title and description from a catalog layout DTO,
 * and passes it through a Parcel as three strings written and read in the same order. The block
 * and stub-block models write it inline, so its field order is also part of their parcel format.
 */
package com.vk.tv.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogLayoutDto

class TvCatalogLayout(
    val layoutName: Name,
    val title: String,
    val description: String
) : Parcelable {
    enum class Name(val value: String) {
        NONE(""),
        CHIPS("chips");

        companion object {

            /**
             * Accepts null, and a null or unmatched name maps to NONE; for example, "grid" gives
             * NONE.
             */
            fun fromValue(value: String?): Name = values().firstOrNull {
                value == it.value
            } ?: NONE
        }
    }

    constructor(parcel: Parcel) : this(
        layoutName = Name.valueOf(parcel.readString()!!),
        title = parcel.readString()!!,
        description = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layoutName.name)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {

        fun fromDto(layout: CatalogLayoutDto) = TvCatalogLayout(
            layoutName = Name.fromValue(layout.name.value),
            title = layout.title,
            description = layout.description
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<TvCatalogLayout> {
            override fun createFromParcel(parcel: Parcel) = TvCatalogLayout(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TvCatalogLayout>(size)
        }
    }
}
