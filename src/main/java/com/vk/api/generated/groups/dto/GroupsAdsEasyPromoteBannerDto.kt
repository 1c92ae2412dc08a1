/*
 * Wraps one required link URL taken from the "link_url" key and carries it through Android Parcels
 * as a single string.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GroupsAdsEasyPromoteBannerDto(
    @SerializedName("link_url")
    private val linkUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> = EasyPromoteBannerDtoCreator()
    }

    class EasyPromoteBannerDtoCreator() : Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> {
        /**
         * readString can return null, and the !! turns that into a NullPointerException rather
         * than building a DTO whose non-null linkUrl holds null.
         */
        override fun createFromParcel(parcel: Parcel): GroupsAdsEasyPromoteBannerDto = GroupsAdsEasyPromoteBannerDto(
        linkUrl = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<GroupsAdsEasyPromoteBannerDto?> = arrayOfNulls(size)
    }
}
