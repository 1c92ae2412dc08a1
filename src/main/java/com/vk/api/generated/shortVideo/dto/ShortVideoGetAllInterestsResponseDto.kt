/*
 * Holds the full list of interests returned by the API, publicly readable through items. It
 * parcels as a count followed by each interest's own parcel data, and CREATOR rebuilds it in that
 * same order.
 */
package com.vk.api.generated.shortVideo.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShortVideoGetAllInterestsResponseDto(
    @SerializedName("items")
    val items: List<ShortVideoInterestDto>
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(items.size)
        items.forEach {
            it.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoGetAllInterestsResponseDto> {
            override fun createFromParcel(parcel: Parcel): ShortVideoGetAllInterestsResponseDto {
                val size = parcel.readInt()
                // The list is presized to the count read first, and each interest is read through
                // its CREATOR because writeToParcel wrote it without a class name.
                return ShortVideoGetAllInterestsResponseDto(ArrayList<ShortVideoInterestDto>(size).apply {
                    repeat(size) {
                        add(ShortVideoInterestDto.CREATOR.createFromParcel(parcel))
                    }
                })
            }

            override fun newArray(size: Int): Array<ShortVideoGetAllInterestsResponseDto?> = arrayOfNulls(size)
        }
    }
}
