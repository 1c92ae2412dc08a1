/*
 * Wraps a promo response made of a required list of promo items and an optional relevant promo.
 * Items go into the parcel as a count followed by each item, with no presence marker because the
 * list cannot be null. relevant comes next through writeTypedObject, which adds its own null
 * marker. createFromParcel reads the count, rebuilds exactly that many items and then reads the
 * relevant entry.
 */
package com.vk.api.generated.artist.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ArtistGetArtistPromoResponseDto(
    @SerializedName("items")
    val items: List<ArtistArtistPromoDto>,
    @SerializedName("relevant")
    val relevant: ArtistArtistPromoDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeTypedObject(relevant, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtistGetArtistPromoResponseDto> = object : Parcelable.Creator<ArtistGetArtistPromoResponseDto> {
            override fun createFromParcel(parcel: Parcel): ArtistGetArtistPromoResponseDto {
                // Reading the count first lets the list be created at its final capacity; with a
                // count of 0 the loop is skipped and the list comes back empty.
                val size = parcel.readInt()
                val items = ArrayList<ArtistArtistPromoDto>(size)
                for (i in 0 until size) {
                    items.add(ArtistArtistPromoDto.CREATOR.createFromParcel(parcel))
                }
                return ArtistGetArtistPromoResponseDto(
                    items = items,
                    relevant = parcel.readTypedObject(ArtistArtistPromoDto.CREATOR)
                )
            }
            override fun newArray(size: Int): Array<ArtistGetArtistPromoResponseDto?> = arrayOfNulls(size)
        }
    }
}
