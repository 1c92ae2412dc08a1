package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Describe capabilities
 */
data class JalvidexGetCapabilitiesResponseDto(
    @SerializedName("capabilities")
    val capabilities: String? = null,
    @SerializedName("capabilities2")
    val capabilities2: List<JalvidexCapability2ItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This uses the same flag and size layout as JalvidexCapabilitiesDto, but items are written
     * inline without class names. The two classes cannot read each other's parcels.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.capabilities)
        dest.writeInt(this.capabilities2?.let { 1 } ?: 0)
        this.capabilities2?.let { dest.writeInt(it.size) }
        this.capabilities2?.forEach { it.writeToParcel(dest, flags) }
    }

    class GetCapabilitiesResponseDtoParcelCreator : Parcelable.Creator<JalvidexGetCapabilitiesResponseDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexGetCapabilitiesResponseDto = JalvidexGetCapabilitiesResponseDto(
            capabilities = parcel.readString(),
            capabilities2 = if (parcel.readInt() == 0) null
            else mutableListOf<JalvidexCapability2ItemDto>().apply {
                // Each item is read by JalvidexCapability2ItemDto.CREATOR to match the inline
                // write. Changing only one side to writeParcelable breaks the stream.
                repeat(parcel.readInt()) {
                    val item = JalvidexCapability2ItemDto.CREATOR.createFromParcel(parcel)
                    add(item)
                }
            }
        )

        override fun newArray(size: Int): Array<JalvidexGetCapabilitiesResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexGetCapabilitiesResponseDto> = GetCapabilitiesResponseDtoParcelCreator()
    }
}
