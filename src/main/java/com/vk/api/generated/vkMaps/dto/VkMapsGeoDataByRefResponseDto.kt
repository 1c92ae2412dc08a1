/*
 * Carries geo data for a place looked up by reference, which Gson fills from JSON, and copies it
 * through Android Parcels. Fields are written and read in one fixed order: address,
 * addressDetails, pin, bbox, geometry, entrances, then type. Changing the order on only one side
 * would misread every later field. Strings go through writeString, which records null itself.
 * Nested objects and lists are preceded by an int presence flag, and lists also by a count. Nested
 * DTOs serialize through their own writeToParcel and CREATOR.
 */
package com.vk.api.generated.vkMaps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VkMapsGeoDataByRefResponseDto(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("address_details")
    val addressDetails: VkMapsGeoAddressDetailsDto? = null,
    @SerializedName("pin")
    val pin: List<Float>? = null,
    @SerializedName("bbox")
    val bbox: List<Float>? = null,
    @SerializedName("geometry")
    val geometry: VkMapsGeoGeometryDto? = null,
    @SerializedName("entrances")
    val entrances: List<VkMapsGeoEntranceItemDto>? = null,
    @SerializedName("type")
    val type: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // writeString encodes null by itself, so address needs no extra flag, which matches the
        // plain readString in createFromParcel.
        dest.writeString(address)
        if (addressDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addressDetails.writeToParcel(dest, flags)
        }
        // pin and bbox use the same layout of flag, size and floats; for example, pin [1.5, 2.5]
        // writes 1, 2, 1.5, 2.5.
        if (pin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pin.size)
            pin.forEach { dest.writeFloat(it) }
        }
        if (bbox == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bbox.size)
            bbox.forEach { dest.writeFloat(it) }
        }
        if (geometry == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            geometry.writeToParcel(dest, flags)
        }
        if (entrances == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(entrances.size)
            // Entrance items are written back to back with no per-item flag, so reading depends on
            // VkMapsGeoEntranceItemDto.CREATOR consuming exactly the data each item wrote.
            entrances.forEach { it.writeToParcel(dest, flags) }
        }
        // type is written last, so it must stay the last value read.
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkMapsGeoDataByRefResponseDto> =
            object : Parcelable.Creator<VkMapsGeoDataByRefResponseDto> {
                // The named arguments are evaluated in the order written, which is how the reads
                // line up with writeToParcel's sequence, nested objects included.
                override fun createFromParcel(parcel: Parcel): VkMapsGeoDataByRefResponseDto =
                    VkMapsGeoDataByRefResponseDto(
                        address = parcel.readString(),
                        addressDetails = if (parcel.readInt() == 0) null else VkMapsGeoAddressDetailsDto.CREATOR.createFromParcel(parcel),
                        pin = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Float>(size).apply { repeat(size) { add(parcel.readFloat()) } } },
                        bbox = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Float>(size).apply { repeat(size) { add(parcel.readFloat()) } } },
                        geometry = if (parcel.readInt() == 0) null else VkMapsGeoGeometryDto.CREATOR.createFromParcel(parcel),
                        entrances = if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<VkMapsGeoEntranceItemDto>(size).apply { repeat(size) { add(VkMapsGeoEntranceItemDto.CREATOR.createFromParcel(parcel)) } } },
                        type = parcel.readString(),
                    )

                override fun newArray(size: Int): Array<VkMapsGeoDataByRefResponseDto?> = arrayOfNulls(size)
            }
    }
}
