/*
 * Carries one page of catalog block items and the cursor for the next page, and can be restored
 * from an Android Parcel. Both fields are optional: blocks is written behind a 0/1 presence flag
 * and nextFrom as a nullable string, and CREATOR reads them back in the same order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.google.gson.annotations.SerializedName

data class VideoGetCatalogSectionAllBlockItemsResponseDto(
    @SerializedName("blocks")
    val blocks: List<CatalogBlockItemsDto>? = null,
    @SerializedName("next_from")
    val nextFrom: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        blocks?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                // Each block is written inline through its own writeToParcel instead of
                // writeParcelable, so no class name is stored; the reader therefore has to call
                // CatalogBlockItemsDto.CREATOR directly.
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // writeString accepts null, so nextFrom needs no presence flag of its own.
        parcel.writeString(nextFrom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetCatalogSectionAllBlockItemsResponseDto> =
                object : Parcelable.Creator<VideoGetCatalogSectionAllBlockItemsResponseDto> {
                    override fun createFromParcel(parcel: Parcel): VideoGetCatalogSectionAllBlockItemsResponseDto {
                        val blocksResult = parcel.readInt()
                        val blocks = if (blocksResult == 0) {
                            null
                        } else {
                            val listSize = parcel.readInt()
                            val list = ArrayList<CatalogBlockItemsDto>(listSize)
                            for (i in 0 until listSize) {
                                val result = CatalogBlockItemsDto.CREATOR.createFromParcel(parcel)!!
                                list.add(result)
                            }
                            list
                        }
                        val nextFrom = parcel.readString()
                        return VideoGetCatalogSectionAllBlockItemsResponseDto(blocks, nextFrom)
                    }

                    override fun newArray(size: Int): Array<VideoGetCatalogSectionAllBlockItemsResponseDto?> =
                            arrayOfNulls(size)
                }
    }
}
