/*
 * Carries three optional tooltip strings: title, text and a button label read from the JSON key
 * button_text. It parcels them as three consecutive strings. Parcel.writeString accepts null, so
 * no presence flags are needed, and createFromParcel reads them back in the order title, text,
 * buttonText, restoring nulls.
 */
package com.vk.api.generated.market.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class MarketCheckoutSettingsPriceOptionTooltipDto(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("button_text")
    private val buttonText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All three values are strings, so swapping two writes here would silently swap the values on
     * read rather than fail.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(buttonText)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MarketCheckoutSettingsPriceOptionTooltipDto) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (buttonText != other.buttonText) return false

        return true
    }

    /**
     * Null strings contribute 0, and the fields are combined with the 31 multiplier in declaration
     * order.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("MarketCheckoutSettingsPriceOptionTooltipDto(")
        append("title=").append(title).append(", ")
        append("text=").append(text).append(", ")
        append("buttonText=").append(buttonText)
        append(")")
    }

    companion object CREATOR : Parcelable.Creator<MarketCheckoutSettingsPriceOptionTooltipDto> {
        override fun createFromParcel(parcel: Parcel): MarketCheckoutSettingsPriceOptionTooltipDto = MarketCheckoutSettingsPriceOptionTooltipDto(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<MarketCheckoutSettingsPriceOptionTooltipDto?> = arrayOfNulls(size)
    }
}
