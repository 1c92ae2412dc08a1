/*
 * Holds one account entry with its exchange token, names, contacts, avatar and notification count,
 * and parcels it field by field. createFromParcel reads the fields in exactly the writeToParcel
 * order, so both must change together.
 */
package com.vk.superapp.api.dto.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId

data class UserItem(
    val userId: UserId,
    val exchangeToken: String,
    val firstName: String,
    val lastName: String?,
    val phone: String?,
    val email: String?,
    var avatar: String?,
    var notificationsCount: Int,
    val profileType: AccountProfileType
) : Parcelable {
    /**
     * Fixed at construction by a string template, so a null lastName renders as text: firstName
     * Ann gives "Ann null".
     */
    val fullName = "$firstName $lastName"

    fun hasEmail() = !email.isNullOrEmpty()

    fun hasPhone() = !phone.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(userId, 0)
        dest.writeString(exchangeToken)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phone)
        dest.writeString(email)
        dest.writeString(avatar)
        dest.writeInt(notificationsCount)
        // Stored as an ordinal, which the reader uses to index AccountProfileType.entries.
        // Reordering the constants therefore changes which type a parcel decodes to.
        dest.writeInt(profileType.ordinal)
    }

    companion object CREATOR : Parcelable.Creator<UserItem> {
        override fun createFromParcel(parcel: Parcel) = UserItem(
            userId = parcel.readParcelable(UserId::class.java.classLoader)!!,
            exchangeToken = parcel.readString()!!,
            firstName = parcel.readString()!!,
            lastName = parcel.readString(),
            phone = parcel.readString(),
            email = parcel.readString(),
            avatar = parcel.readString(),
            notificationsCount = parcel.readInt(),
            profileType = AccountProfileType.entries[parcel.readInt()]
        )

        override fun newArray(size: Int): Array<UserItem?> = arrayOfNulls(size)
    }
}
