/*
 * Holds a count and a list of full album entries, filled from the JSON keys count and items, and
 * moves them through an Android Parcel. writeToParcel and CREATOR are a matched pair: the count,
 * then the list size, then each album written with its class header, all read back in that same
 * order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoGetAlbumsExtendedResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<VideoVideoAlbumFullDto>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ): Unit = with(dest) {
        writeInt(count)
        writeInt(items.size)
        // writeParcelable puts the class name before each album, so the read side has to use
        // readParcelable rather than a fixed CREATOR.
        items.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<VideoGetAlbumsExtendedResponseDto> =
            object : Parcelable.Creator<VideoGetAlbumsExtendedResponseDto> {
                override fun createFromParcel(parcel: Parcel): VideoGetAlbumsExtendedResponseDto {
                    return with(parcel) {
                        val count = readInt()
                        val itemsSize = readInt()
                        // Items are kept as read, without a null check.
                        val items = ArrayList<VideoVideoAlbumFullDto?>(itemsSize)
                        // This DTO's class loader resolves the album class named in the parcel; an
                        // itemsSize of 0 gives an empty list.
                        repeat(itemsSize) { items.add(readParcelable(VideoGetAlbumsExtendedResponseDto::class.java.classLoader)) }
                        VideoGetAlbumsExtendedResponseDto(
                            count = count,
                            items = items as List<VideoVideoAlbumFullDto>,
                        )
                    }
                }

                override fun newArray(size: Int): Array<VideoGetAlbumsExtendedResponseDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
