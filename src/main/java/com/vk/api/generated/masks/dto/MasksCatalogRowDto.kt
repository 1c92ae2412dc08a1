/*
 * Holds one catalog row, made of a section and an optional list of masks, and copies it through an
 * Android Parcel. writeToParcel writes the section first. It then writes a 0/1 presence flag and,
 * when the flag is 1, a count followed by each mask. CREATOR reads these fields back in the same
 * order, so the two sides must change together.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MasksCatalogRowDto(
    @SerializedName("section")
    private val section: MasksSectionDto,
    @SerializedName("masks")
    private val masks: List<MasksMaskDto>? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        section.writeToParcel(dest, flags)
        // A null list writes only the 0 flag, so the reader rebuilds null; an empty list writes 1
        // and then a size of 0, and comes back as an empty list.
        if (masks == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(masks.size)
        for (mask in masks) {
            dest.writeParcelable(mask, flags)
        }
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasksCatalogRowDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): MasksCatalogRowDto {
                val section = MasksSectionDto.CREATOR.createFromParcel(p)
                val masks = if (p.readInt() == 0) {
                    null
                } else {
                    val size = p.readInt()
                    val list = ArrayList<MasksMaskDto?>(size)
                    repeat(size) {
                        list.add(p.readParcelable<MasksMaskDto>(MasksCatalogRowDto::class.java.classLoader))
                    }
                    list
                }
                // Masks arrive through readParcelable into a nullable-typed list, and the
                // unchecked cast relabels it without checking the elements.
                return MasksCatalogRowDto(section, masks as List<MasksMaskDto>?)
            }

            override fun newArray(size: Int): Array<MasksCatalogRowDto?> = arrayOfNulls(size)
        }
    }
}
