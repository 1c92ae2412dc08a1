/*
 * Pairs an owner id with an unseen flag, parsed by Gson from "owner_id" and "is_unseen", and moves
 * them through Android Parcels. The CREATOR reads the fields in the exact order writeToParcel
 * writes them: owner id first, then the flag.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class StoriesUnseenStatusItemDto(
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("is_unseen")
    val isUnseen: Boolean,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(ownerId, flags)
        // The flag is stored as an int, 1 for true and 0 for false. On reading, any nonzero value
        // counts as true.
        dest.writeInt(if (isUnseen) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesUnseenStatusItemDto> = object :
            Parcelable.Creator<StoriesUnseenStatusItemDto> {
            override fun createFromParcel(parcel: Parcel): StoriesUnseenStatusItemDto =
                StoriesUnseenStatusItemDto(
                    ownerId = parcel.readParcelable(StoriesUnseenStatusItemDto::class.java.classLoader)!!,
                    isUnseen = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<StoriesUnseenStatusItemDto?> = arrayOfNulls(size)
        }
    }
}
