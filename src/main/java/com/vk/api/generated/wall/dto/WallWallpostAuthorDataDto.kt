/*
 * Holds three optional user ids for author, publisher and editor, mapped from JSON through Gson
 * and passed across Android Parcels. Each id is written and read as a nullable Parcelable in the
 * same fixed order: author, then publisher, then editor.
 */
package com.vk.api.generated.wall.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class WallWallpostAuthorDataDto(
    @SerializedName("author")
    private val author: UserId? = null,
    @SerializedName("publisher")
    private val publisher: UserId? = null,
    @SerializedName("editor")
    private val editor: UserId? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records a null marker for a null id, so an absent field comes back as
        // null and does not shift the values after it.
        parcel.writeParcelable(this.author, flags)
        parcel.writeParcelable(this.publisher, flags)
        parcel.writeParcelable(this.editor, flags)
    }

    class WallWallpostAuthorDataDtoCreator : Parcelable.Creator<WallWallpostAuthorDataDto> {
        override fun createFromParcel(parcel: Parcel): WallWallpostAuthorDataDto {
            // The DTO's class loader is used to locate the UserId class while reading. Changing
            // the order of these three reads relative to the writes would swap the ids.
            val author = parcel.readParcelable<UserId>(WallWallpostAuthorDataDto::class.java.classLoader)
            val publisher = parcel.readParcelable<UserId>(WallWallpostAuthorDataDto::class.java.classLoader)
            val editor = parcel.readParcelable<UserId>(WallWallpostAuthorDataDto::class.java.classLoader)
            return WallWallpostAuthorDataDto(author, publisher, editor)
        }

        override fun newArray(size: Int) = arrayOfNulls<WallWallpostAuthorDataDto>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallWallpostAuthorDataDto> = WallWallpostAuthorDataDtoCreator()
    }
}
