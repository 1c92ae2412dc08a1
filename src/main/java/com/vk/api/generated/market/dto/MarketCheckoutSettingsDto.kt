/*
 * Wraps one required sections object and delegates parceling, equality, hashing and the text form
 * to it. writeToParcel adds no flag or size of its own, so the parcel holds only what sections
 * writes.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class MarketCheckoutSettingsDto(
    @SerializedName("sections")
    private val sections: MarketCheckoutSettingsSectionsListDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is written here. The reader calls
        // MarketCheckoutSettingsSectionsListDto.CREATOR directly, so a parcel for this class
        // always carries a sections value.
        sections.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutSettingsDto) return false

        if (sections != other.sections) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is the nested object's hash, consistent with equals comparing only sections.
        var result = sections.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutSettingsDto(")
        append("sections=").append(sections)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutSettingsDto> {
        override fun createFromParcel(parcel: Parcel): MarketCheckoutSettingsDto = MarketCheckoutSettingsDto(
            MarketCheckoutSettingsSectionsListDto.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<MarketCheckoutSettingsDto?> = arrayOfNulls(size)
    }
}
