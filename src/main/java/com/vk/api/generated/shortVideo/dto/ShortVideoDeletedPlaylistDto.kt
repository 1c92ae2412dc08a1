/*
 * Records whether one playlist, identified by its integer id, was deleted; it parcels as two ints
 * that are read back in the same order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShortVideoDeletedPlaylistDto(
    @SerializedName("playlist_id")
    private val playlistId: Int,
    @SerializedName("deleted")
    private val deleted: Boolean
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(playlistId)
        // The boolean is stored as an int, true as 1 and false as 0, and the reader treats any
        // nonzero value as true.
        writeInt(if (deleted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoDeletedPlaylistDto> {
            override fun createFromParcel(parcel: Parcel) = ShortVideoDeletedPlaylistDto(
                playlistId = parcel.readInt(),
                deleted = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<ShortVideoDeletedPlaylistDto?> = arrayOfNulls(size)
        }
    }
}
