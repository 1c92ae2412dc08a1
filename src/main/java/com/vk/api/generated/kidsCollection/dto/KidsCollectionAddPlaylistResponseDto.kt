/*
 * Result of adding a playlist to a collection: a result code, an optional playlist id and an
 * optional owner. writeToParcel stores the result, then a presence flag and the id if present,
 * then the owner. createFromParcel must read them back in that order.
 */
package com.vk.api.generated.kidsCollection.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

/**
 * Ответ на запрос добавления плейлиста в подборку
 */
data class KidsCollectionAddPlaylistResponseDto(
    @SerializedName("result")
    private val result: Int,
    @SerializedName("playlist_id")
    private val playlistId: Int? = null,
    @SerializedName("owner_id")
    private val ownerId: UserId? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        // A missing id takes one Int (0), and an id such as 17 takes two (1, 17), so the flag
        // decides whether a second Int follows.
        if (playlistId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playlistId)
        }
        parcel.writeParcelable(ownerId, flags)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<KidsCollectionAddPlaylistResponseDto> {
        /**
         * The arguments are evaluated left to right, which matches the write order: result, flag
         * plus optional id, then owner.
         */
        override fun createFromParcel(parcel: Parcel) = KidsCollectionAddPlaylistResponseDto(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable<UserId>(KidsCollectionAddPlaylistResponseDto::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<KidsCollectionAddPlaylistResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KidsCollectionAddPlaylistResponseDto> = Creator()
    }
}
