/*
 * Holds a list of animations and a ttl value from a JSON response and moves them through Android
 * Parcels. The list is written as a count followed by each item through its own writeToParcel,
 * then ttl. The CREATOR reads in that order, so ttl must stay after the items.
 */
package com.vk.api.generated.superApp.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SuperAppGetAnimationsResponseDto(
    @SerializedName("items")
    val items: List<SuperAppAnimationDto>,
    @SerializedName("ttl")
    val ttl: Int,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(ttl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppGetAnimationsResponseDto> = object :
            Parcelable.Creator<SuperAppGetAnimationsResponseDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppGetAnimationsResponseDto =
                SuperAppGetAnimationsResponseDto(
                    items = buildList {
                        repeat(parcel.readInt()) {
                            // Each item is read inline by its CREATOR, so its layout must match
                            // exactly what that item's writeToParcel produced.
                            add(SuperAppAnimationDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    ttl = parcel.readInt(),
                )

            override fun newArray(size: Int): Array<SuperAppGetAnimationsResponseDto?> = arrayOfNulls(size)
        }
    }
}
