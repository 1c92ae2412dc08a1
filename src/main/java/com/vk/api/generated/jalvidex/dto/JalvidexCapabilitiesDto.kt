/*
 * Holds the capabilities answer, an optional plain string and an optional list of capability
 * items, and copies both through a Parcel. The string goes first, then the list as a presence
 * flag, a count and one nested parcelable per item, and createFromParcel reads them back in that
 * same order.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Describe capabilities
 */
data class JalvidexCapabilitiesDto(
    @SerializedName("capabilities")
    val capabilities: String? = null,
    @SerializedName("capabilities2")
    val capabilities2: List<JalvidexCapability2ItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.capabilities)
        // A null list writes only the flag 0, while an empty list writes 1 and then a count of 0,
        // so the reader can tell null from empty.
        dest.writeInt(this.capabilities2?.let { 1 } ?: 0)
        this.capabilities2?.let { dest.writeInt(it.size) }
        this.capabilities2?.forEach { dest.writeParcelable(it, flags) }
    }

    class CapabilitiesDtoParcelCreator : Parcelable.Creator<JalvidexCapabilitiesDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexCapabilitiesDto = JalvidexCapabilitiesDto(
            capabilities = parcel.readString(),
            capabilities2 = if (parcel.readInt() == 0) null
            else mutableListOf<JalvidexCapability2ItemDto>().apply {
                // The count is read only after a nonzero flag, which matches the writer skipping
                // the size for a null list.
                repeat(parcel.readInt()) {
                    val item = parcel.readParcelable<JalvidexCapability2ItemDto>(JalvidexCapabilitiesDto::class.java.classLoader)!!
                    add(item)
                }
            }
        )

        override fun newArray(size: Int): Array<JalvidexCapabilitiesDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexCapabilitiesDto> = CapabilitiesDtoParcelCreator()
    }
}
