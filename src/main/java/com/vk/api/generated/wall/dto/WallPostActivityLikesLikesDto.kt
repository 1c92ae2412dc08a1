/*
 * Holds the likes summary of a wall post activity: an optional count, text and list of user ids,
 * which it moves through an Android Parcel. Every field is nullable. The Int count and the list
 * each get a leading 0/1 presence flag, because a Parcel int cannot hold null, while text relies
 * on the null handling of writeString. createFromParcel consumes the values in the same order that
 * writeToParcel produces them.
 */
package com.vk.api.generated.wall.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.google.gson.annotations.SerializedName

data class WallPostActivityLikesLikesDto(
    @SerializedName("count")
    private val count: Int? = null,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("user_ids")
    private val userIds: List<UserId>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a count of 5 is written as 1 then 5, and a null count as just 0, so the first
        // readInt on the reading side tells whether a second one follows.
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(text)
        userIds?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallPostActivityLikesLikesDto> =
                object : Parcelable.Creator<WallPostActivityLikesLikesDto> {
                    override fun createFromParcel(parcel: Parcel): WallPostActivityLikesLikesDto {
                        // The class loader of this DTO is passed to each readParcelable call so
                        // that the stored UserId class can be resolved.
                        val classLoader = WallPostActivityLikesLikesDto::class.java.classLoader
                        val countResult = parcel.readInt()
                        val count = if (countResult == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                        val text = parcel.readString()
                        val userIdsResult = parcel.readInt()
                        val userIds = if (userIdsResult == 0) {
                            null
                        } else {
                            val listSize = parcel.readInt()
                            val list = ArrayList<UserId>(listSize)
                            for (i in 0 until listSize) {
                                // The !! throws if a stored entry comes back null.
                                val result = parcel.readParcelable<UserId>(classLoader)!!
                                list.add(result)
                            }
                            list
                        }
                        return WallPostActivityLikesLikesDto(count, text, userIds)
                    }

                    override fun newArray(size: Int): Array<WallPostActivityLikesLikesDto?> =
                            arrayOfNulls(size)
                }
    }
}
