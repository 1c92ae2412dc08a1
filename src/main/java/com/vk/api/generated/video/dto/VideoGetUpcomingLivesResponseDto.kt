/*
 * Holds a count plus two lists of video records and flattens them into a Parcel and back.
 * writeToParcel and ParcelCreator.createFromParcel must keep one order: count, the items size,
 * each item, then a flag for itemsFull followed, when present, by its size and elements. Moving a
 * field on one side only shifts every later read.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class VideoGetUpcomingLivesResponseDto(
    @SerializedName("count")
    public val count: Int,
    @SerializedName("items")
    public val items: List<VideoVideoDto>,
    @SerializedName("items_full")
    public val itemsFull: List<VideoVideoFullDto>? = null,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        // Flag 0 means null and 1 means present, so an empty list survives as flag 1 and size 0
        // rather than turning into null.
        if (itemsFull == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemsFull.size)
            itemsFull.forEach { dest.writeParcelable(it, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoGetUpcomingLivesResponseDto> = ParcelCreator()
    }

    public class ParcelCreator : Parcelable.Creator<VideoGetUpcomingLivesResponseDto> {
        public override fun createFromParcel(parcel: Parcel): VideoGetUpcomingLivesResponseDto {
            val count = parcel.readInt()
            val items = ArrayList<VideoVideoDto>((0 until parcel.readInt()).map {
                // The non-null assertion throws if a null entry is read back, since items holds
                // only non-null elements.
                parcel.readParcelable<VideoVideoDto>(VideoGetUpcomingLivesResponseDto::class.java.classLoader)!!
            })
            val itemsFull = if (parcel.readInt() == 0) null else ArrayList<VideoVideoFullDto>((0 until parcel.readInt()).map {
                parcel.readParcelable<VideoVideoFullDto>(VideoGetUpcomingLivesResponseDto::class.java.classLoader)!!
            })
            return VideoGetUpcomingLivesResponseDto(
                count = count,
                items = items,
                itemsFull = itemsFull,
            )
        }

        public override fun newArray(size: Int): Array<VideoGetUpcomingLivesResponseDto?> = arrayOfNulls(size)
    }
}
