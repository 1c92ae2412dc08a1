/*
 * Holds one section with an id, icon, name and has-new flag, and carries it across Android
 * Parcels. The writer stores the fields in declaration order, and the creator exposed as CREATOR
 * reads them back in that same order.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MasksSectionDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("has_new")
    val hasNew: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(icon)
        dest.writeString(name)
        // The boolean is stored as an int, 1 or 0, and the reader treats any non-zero value as
        // true.
        dest.writeInt(if (hasNew) 1 else 0)
    }

    public class SectionDtoCreator : Parcelable.Creator<MasksSectionDto> {
        /**
         * The non-null assertions on both strings throw if the parcel holds a null where icon or
         * name is expected.
         */
        override fun createFromParcel(parcel: Parcel): MasksSectionDto = MasksSectionDto(
            id = parcel.readInt(),
            icon = parcel.readString()!!,
            name = parcel.readString()!!,
            hasNew = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<MasksSectionDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MasksSectionDto> = SectionDtoCreator()
    }
}
