/*
 * Holds the single new_masks integer from the response and carries it through a Parcel as one int.
 * The creator reads that int back in the same position and is exposed as CREATOR for the
 * framework.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class MasksHasNewResponseDto(
    @SerializedName("new_masks")
    val newMasks: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written, so the reader must read exactly one int.
        dest.writeInt(newMasks)
    }

    public class HasNewResponseDtoCreator : Parcelable.Creator<MasksHasNewResponseDto> {
        override fun createFromParcel(parcel: Parcel): MasksHasNewResponseDto = MasksHasNewResponseDto(
            newMasks = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<MasksHasNewResponseDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MasksHasNewResponseDto> = HasNewResponseDtoCreator()
    }
}
