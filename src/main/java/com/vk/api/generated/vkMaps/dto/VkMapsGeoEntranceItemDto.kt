/*
 * Describes one entrance, a name and an optional list of floats, which Gson fills from JSON and
 * Android Parcels carry. writeToParcel and CREATOR must keep the same order: name, then pin.
 */
package com.vk.api.generated.vkMaps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VkMapsGeoEntranceItemDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("pin")
    val pin: List<Float>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        // A null pin writes a single 0; otherwise the code writes 1, the count and each float. An
        // empty list therefore writes 1, 0 and reads back as empty, not null.
        if (pin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pin.size)
            pin.forEach { dest.writeFloat(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkMapsGeoEntranceItemDto> =
            object : Parcelable.Creator<VkMapsGeoEntranceItemDto> {
                // The flag decides between null and reading the count followed by that many
                // floats.
                override fun createFromParcel(parcel: Parcel): VkMapsGeoEntranceItemDto =
                    VkMapsGeoEntranceItemDto(
                        name = parcel.readString(),
                        pin = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Float>(size).apply { repeat(size) { add(parcel.readFloat()) } } },
                    )

                override fun newArray(size: Int): Array<VkMapsGeoEntranceItemDto?> = arrayOfNulls(size)
            }
    }
}
