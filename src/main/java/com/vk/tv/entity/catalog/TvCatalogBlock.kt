/*
 * Turns a catalog block DTO into a parcelable model holding a key, a data type and a layout, and
 * passes it through an Android Parcel. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them, with the layout written inline after the enum name.
 */
package com.vk.tv.entity.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogBlockDto

class TvCatalogBlock(
    val blockKey: String,
    val dataType: TvCatalogBlockDataType,
    val layout: TvCatalogLayout
) : Parcelable {
    constructor(parcel: Parcel) : this(
        blockKey = parcel.readString()!!,
        dataType = TvCatalogBlockDataType.valueOf(parcel.readString()!!),
        layout = TvCatalogLayout.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockKey)
        // Writes the enum constant name rather than its API value, because the parcel constructor
        // restores it with valueOf.
        parcel.writeString(dataType.name)
        layout.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {

        fun fromDto(block: CatalogBlockDto) = TvCatalogBlock(
            blockKey = block.id,
            dataType = TvCatalogBlockDataType.fromValue(block.dataType.value),
            layout = TvCatalogLayout.fromDto(block.layout)
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<TvCatalogBlock> {
            override fun createFromParcel(parcel: Parcel) = TvCatalogBlock(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TvCatalogBlock>(size)
        }
    }
}
