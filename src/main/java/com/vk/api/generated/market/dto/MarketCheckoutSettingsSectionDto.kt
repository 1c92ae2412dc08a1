/*
 * Represents a section with a required string id and a required list of form controls. It is
 * parceled as the id string, then the list size, then each control's own data. createFromParcel
 * reads these in that order, delegating each control to
 * MarketCheckoutSettingsFormControlDto.CREATOR.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class MarketCheckoutSettingsSectionDto(
    @SerializedName("id")
    private val id: String,
    @SerializedName("form")
    private val form: List<MarketCheckoutSettingsFormControlDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The list itself is non-null, so only a size is written, with no presence flag. An empty
        // form writes size 0 and reads back as an empty list.
        dest.writeInt(form.size)
        for (i in form) {
            i.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutSettingsSectionDto) return false

        if (id != other.id) return false
        // The form lists are compared by content and element order.
        if (form != other.form) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + form.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutSettingsSectionDto(")
        append("id=").append(id).append(", ")
        append("form=").append(form)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutSettingsSectionDto> {
        /**
         * The !! throws NullPointerException if the parcel holds a null string at this position.
         * The repeat count comes from the size written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): MarketCheckoutSettingsSectionDto = MarketCheckoutSettingsSectionDto(
            parcel.readString()!!,
            ArrayList<MarketCheckoutSettingsFormControlDto>().also { repeat(parcel.readInt()) { _ -> it.add(MarketCheckoutSettingsFormControlDto.CREATOR.createFromParcel(parcel)) } },
        )

        override fun newArray(size: Int): Array<MarketCheckoutSettingsSectionDto?> = arrayOfNulls(size)
    }
}
