/*
 * Converts a stub block DTO into a parcelable model with a title, subtitle, data type and layout,
 * and passes it through a Parcel. The fields are written as three strings followed by the inline
 * layout, and the parcel constructor reads them back in that order.
 */
package com.vk.tv.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogStubBlockDto

class TvCatalogStubBlock(
    val title: String,
    val subtitle: String,
    val dataType: TvCatalogBlockDataType,
    val layout: TvCatalogLayout
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // Stores the enum name so that valueOf in the parcel constructor can restore it; a name
        // that matches no constant would throw there.
        parcel.writeString(dataType.name)
        layout.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        fun fromDto(dto: CatalogStubBlockDto) = TvCatalogStubBlock(
            title = dto.title,
            subtitle = dto.subtitle,
            dataType = TvCatalogBlockDataType.fromValue(dto.dataType.value),
            layout = TvCatalogLayout.fromDto(dto.layout)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<TvCatalogStubBlock> {
            override fun createFromParcel(parcel: Parcel) = TvCatalogStubBlock(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TvCatalogStubBlock>(size)
        }
    }

    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        subtitle = parcel.readString()!!,
        dataType = TvCatalogBlockDataType.valueOf(parcel.readString()!!),
        layout = TvCatalogLayout.CREATOR.createFromParcel(parcel)
    )
}
