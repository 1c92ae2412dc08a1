/*
 * Holds a stories response made of a count and a list of UserId values, filled by Gson from the
 * serialized names and carried across Android components as a Parcelable.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

public data class StoriesGetBannedResponseDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<UserId>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the count, the item count, then each UserId with writeParcelable. createFromParcel
     * reads the same sequence, so reordering either side corrupts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        writeInt(items.size)
        items.forEach {
            writeParcelable(it, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<StoriesGetBannedResponseDto> = object :
                Parcelable.Creator<StoriesGetBannedResponseDto> {
            override fun createFromParcel(parcel: Parcel): StoriesGetBannedResponseDto = with(parcel) {
                StoriesGetBannedResponseDto(
                    count = readInt(),
                    items = mutableListOf<UserId>().apply {
                        repeat(readInt()) {
                            // Fails with a NullPointerException if a null entry was read.
                            add(readParcelable<UserId>(StoriesGetBannedResponseDto::class.java.classLoader)!!)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<StoriesGetBannedResponseDto?> = arrayOfNulls(size)
        }
    }
}
