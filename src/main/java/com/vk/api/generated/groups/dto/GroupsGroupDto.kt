package com.vk.api.generated.groups.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId

/**
 * A community with the base fields.
 *
 * @param id - Community ID
 * @param name - Community name
 * @param screenName - Domain of the community page
 * @param photo50 - URL of square photo of the community with 50 pixels in width
 * @param photo100 - URL of square photo of the community with 100 pixels in width
 * @param photo200 - URL of square photo of the community with 200 pixels in width
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class GroupsGroupDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(screenName)
        parcel.writeValue(photo50)
        parcel.writeValue(photo100)
        parcel.writeValue(photo200)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDto> = object : Parcelable.Creator<GroupsGroupDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GroupsGroupDto {
                val loader = GroupsGroupDto::class.java.classLoader
                return GroupsGroupDto(
                    id = parcel.readValue(loader) as UserId,
                    name = parcel.readValue(loader) as String?,
                    screenName = parcel.readValue(loader) as String?,
                    photo50 = parcel.readValue(loader) as String?,
                    photo100 = parcel.readValue(loader) as String?,
                    photo200 = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<GroupsGroupDto?> = arrayOfNulls(size)
        }
    }
}
