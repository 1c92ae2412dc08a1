/*
 * Wraps the list of per-playlist deletion results. The list is parcelled as a count followed by
 * each element's own parcel data, and CREATOR rebuilds it in that same order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShortVideoDeletePlaylistsResponseDto(
    @SerializedName("playlists")
    private val playlists: List<ShortVideoDeletedPlaylistDto>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count goes first so the reader knows how many elements follow; an empty list writes
        // just 0.
        writeInt(playlists.size)
        playlists.forEach {
            it.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoDeletePlaylistsResponseDto> {
            override fun createFromParcel(parcel: Parcel): ShortVideoDeletePlaylistsResponseDto {
                val size = parcel.readInt()
                return ShortVideoDeletePlaylistsResponseDto(ArrayList<ShortVideoDeletedPlaylistDto>(size).apply {
                    repeat(size) {
                        // Elements were written with their own writeToParcel and no class name, so
                        // they must be read through their CREATOR directly.
                        add(ShortVideoDeletedPlaylistDto.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(size: Int): Array<ShortVideoDeletePlaylistsResponseDto?> = arrayOfNulls(size)
        }
    }
}
