/*
 * Describes an ad slot, with a type string, a can_show flag and an optional slot_id, mapped from
 * JSON by Gson and copied through a Parcel. The write order is type, then the flag as an int, then
 * a presence int and the slot value. DataDtoCreator must read in exactly that order.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoVideoAdsDataDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("can_show")
    val canShow: Boolean,
    @SerializedName("slot_id")
    val slotId: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(type)
        // Booleans travel as ints, and reading treats any nonzero value as true.
        dest.writeInt(if (canShow) 1 else 0)
        slotId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoAdsDataDto> = DataDtoCreator()
    }

    class DataDtoCreator : Parcelable.Creator<VideoVideoAdsDataDto> {
        override fun createFromParcel(source: Parcel): VideoVideoAdsDataDto =
            VideoVideoAdsDataDto(
                type = source.readString()!!,
                canShow = source.readInt() != 0,
                slotId = if (source.readInt() == 0) null else source.readInt()
            )

        override fun newArray(size: Int): Array<VideoVideoAdsDataDto?> = arrayOfNulls(size)
    }
}
