/*
 * Holds a video owner's basic profile data and moves it through a Parcel field by field.
 * writeToParcel and createFromParcel handle the fields in the same order. isSubscribed is the only
 * mutable field.
 */
package com.vk.tv.ui.fullscreen.player

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class OwnerSimpleModel(
    val oid: UserId,
    val name: String = "",
    val avatar: String = "",
    var isSubscribed: Boolean = false,
    val membersCount: Int = 0,
    val canAuthor: Boolean = true,
    val userScreenName: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(oid, flags)
        parcel.writeString(name)
        parcel.writeString(avatar)
        // Booleans are written as 1 for true and 0 for false.
        parcel.writeInt(if (isSubscribed) 1 else 0)
        parcel.writeInt(membersCount)
        parcel.writeInt(if (canAuthor) 1 else 0)
        parcel.writeString(userScreenName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OwnerSimpleModel> {
        override fun createFromParcel(parcel: Parcel): OwnerSimpleModel {
            return OwnerSimpleModel(
                parcel.readParcelable(OwnerSimpleModel::class.java.classLoader) ?: UserId(0),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<OwnerSimpleModel?> {
            return arrayOfNulls(size)
        }
    }


}
