/*
 * Holds a paged stories response of birthday-ban items plus an optional next_from cursor, mapped
 * by Gson. It goes through a Parcel in the fixed order count, item size, items, cursor, and
 * createFromParcel reads it back in the same order.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class StoriesGetBirthdayBannedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<StoriesGetBirthdayBannedItemDto>,
    @SerializedName("next_from")
    private val nextFrom: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            // Items are written inline without the class-name header that writeParcelable adds.
            // That is why the reader calls the item CREATOR directly instead of readParcelable.
            it.writeToParcel(this, flags)
        }
        // writeString accepts null, so a missing cursor comes back as null from readString.
        writeString(nextFrom)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StoriesGetBirthdayBannedResponseDto> = object :
                Parcelable.Creator<StoriesGetBirthdayBannedResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetBirthdayBannedResponseDto = with(parcel) {
                StoriesGetBirthdayBannedResponseDto(
                    count = readInt(),
                    items = mutableListOf<StoriesGetBirthdayBannedItemDto>().apply {
                        repeat(readInt()) {
                            add(StoriesGetBirthdayBannedItemDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    nextFrom = readString()
                )
            }

            override fun newArray(size: Int): Array<StoriesGetBirthdayBannedResponseDto?> = arrayOfNulls(size)
        }
    }
}
