/*
 * Has the same shape as the extended albums response but holds plain album entries, and writes
 * them without a class header. writeToParcel emits the count, the size, then each album's own
 * fields, and createFromParcel reads them back in that order.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoGetAlbumsResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<VideoVideoAlbumDto>,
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
        // Writing the album directly keeps class names out of the parcel, which only works because
        // the reader calls VideoVideoAlbumDto.CREATOR for every entry.
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<VideoGetAlbumsResponseDto> =
            object : Parcelable.Creator<VideoGetAlbumsResponseDto> {
                override fun createFromParcel(parcel: Parcel): VideoGetAlbumsResponseDto {
                    return with(parcel) {
                        val count = readInt()
                        val itemsSize = readInt()
                        val items = ArrayList<VideoVideoAlbumDto>(itemsSize)
                        // Each pass consumes exactly one album's data, so the loop count must
                        // equal the size written earlier or every later read shifts.
                        repeat(itemsSize) {items.add(VideoVideoAlbumDto.CREATOR.createFromParcel(this))}
                        VideoGetAlbumsResponseDto(
                            count = count,
                            items = items,
                        )
                    }
                }

                override fun newArray(size: Int): Array<VideoGetAlbumsResponseDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
