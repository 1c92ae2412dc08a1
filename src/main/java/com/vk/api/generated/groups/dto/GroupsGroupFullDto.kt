package com.vk.api.generated.groups.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.dto.common.id.UserId

/**
 * A community with the optional fields a request asked for.
 *
 * @param id - Community ID
 * @param name - Community name
 * @param screenName - Domain of the community page
 * @param isMember - Information whether current user is member
 * @param membersCount - Community members number
 * @param photo50 - URL of square photo of the community with 50 pixels in width
 * @param photo100 - URL of square photo of the community with 100 pixels in width
 * @param photo200 - URL of square photo of the community with 200 pixels in width
 * @param photo400 - URL of square photo of the community with 400 pixels in width
 * @param trackCode - Track code
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class GroupsGroupFullDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
    @SerializedName("is_member")
    val isMember: BaseBoolIntDto? = null,
    @SerializedName("members_count")
    val membersCount: Int? = null,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
    @SerializedName("photo_400")
    val photo400: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(screenName)
        parcel.writeValue(isMember)
        parcel.writeValue(membersCount)
        parcel.writeValue(photo50)
        parcel.writeValue(photo100)
        parcel.writeValue(photo200)
        parcel.writeValue(photo400)
        parcel.writeValue(trackCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupFullDto> = object : Parcelable.Creator<GroupsGroupFullDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GroupsGroupFullDto {
                val loader = GroupsGroupFullDto::class.java.classLoader
                return GroupsGroupFullDto(
                    id = parcel.readValue(loader) as UserId,
                    name = parcel.readValue(loader) as String?,
                    screenName = parcel.readValue(loader) as String?,
                    isMember = parcel.readValue(loader) as BaseBoolIntDto?,
                    membersCount = parcel.readValue(loader) as Int?,
                    photo50 = parcel.readValue(loader) as String?,
                    photo100 = parcel.readValue(loader) as String?,
                    photo200 = parcel.readValue(loader) as String?,
                    photo400 = parcel.readValue(loader) as String?,
                    trackCode = parcel.readValue(loader) as String?
                )
            }

            override fun newArray(size: Int): Array<GroupsGroupFullDto?> = arrayOfNulls(size)
        }
    }
}
