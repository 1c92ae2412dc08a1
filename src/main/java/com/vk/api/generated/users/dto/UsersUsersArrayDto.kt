/*
 * Holds a count and a list of UserId values filled by Gson from JSON, and copies both through an
 * Android Parcel. The count is stored as given and is not checked against the list length.
 */
package com.vk.api.generated.users.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId

data class UsersUsersArrayDto(
    @SerializedName("count")
    private val count: Int,
    @SerializedName("items")
    private val items: List<UserId>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The layout is count, then list size, then one parcelable per element; with count 7 and three
     * items the parcel holds 7, 3 and three UserId records.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        val nonNull: List<UserId> = items
            dest.writeInt(nonNull.size)
            nonNull.forEach { dest.writeParcelable(it, flags) }
    }

    class UsersArrayCreator : Parcelable.Creator<UsersUsersArrayDto> {
        /**
         * The reader loops as many times as the stored size and loads each UserId with this
         * class's class loader.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = UsersUsersArrayDto(count = parcel.readInt(), items = buildList<UserId?> { repeat(parcel.readInt()) { this += parcel.readParcelable<UserId>(UsersUsersArrayDto::class.java.classLoader) } } as List<UserId>)

        override fun newArray(size: Int): Array<UsersUsersArrayDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUsersArrayDto> = UsersArrayCreator()
    }
}
