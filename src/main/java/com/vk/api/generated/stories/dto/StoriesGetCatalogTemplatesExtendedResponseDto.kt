/*
 * Holds a page of story templates with their total count and an optional next_from cursor, mapped
 * by Gson. It is carried in a Parcel as totalCount, item size, the items and the cursor, and
 * createFromParcel reads them back in that order.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class StoriesGetCatalogTemplatesExtendedResponseDto(
    @SerializedName("total_count")
    private val totalCount: Int,
    @SerializedName("items")
    private val items: List<StoriesTemplateDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(totalCount)
        writeInt(items.size)
        items.forEach {
            // Templates are written without a class-name header, so they must be read with
            // StoriesTemplateDto.CREATOR rather than readParcelable. Changing one side alone
            // breaks decoding.
            it.writeToParcel(this, flags)
        }
        // readString returns null when null was written, so an absent cursor stays absent.
        writeString(nextFrom)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StoriesGetCatalogTemplatesExtendedResponseDto> = object :
                Parcelable.Creator<StoriesGetCatalogTemplatesExtendedResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetCatalogTemplatesExtendedResponseDto = with(parcel) {
                StoriesGetCatalogTemplatesExtendedResponseDto(
                    totalCount = readInt(),
                    items = mutableListOf<StoriesTemplateDto>().apply {
                        repeat(readInt()) {
                            add(StoriesTemplateDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    nextFrom = readString()
                )
            }

            override fun newArray(size: Int): Array<StoriesGetCatalogTemplatesExtendedResponseDto?> = arrayOfNulls(size)
        }
    }
}
