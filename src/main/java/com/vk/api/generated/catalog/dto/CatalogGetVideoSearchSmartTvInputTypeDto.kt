/*
 * Lists the six ways a video search query can be entered; Gson maps each by its lowercase
 * SerializedName, and a parcel carries the uppercase constant name.
 */
package com.vk.api.generated.catalog.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a video search query was entered; sent by value.
 */
enum class CatalogGetVideoSearchSmartTvInputTypeDto(val value: String) : Parcelable {
    @SerializedName("keyboard")
    KEYBOARD("keyboard"),

    @SerializedName("keyboard_search_button")
    KEYBOARD_SEARCH_BUTTON("keyboard_search_button"),

    @SerializedName("suggest")
    SUGGEST("suggest"),

    @SerializedName("google_speech_to_text")
    GOOGLE_SPEECH_TO_TEXT("google_speech_to_text"),

    @SerializedName("jalvidex_speech_to_text")
    JALVIDEX_SPEECH_TO_TEXT("jalvidex_speech_to_text"),

    @SerializedName("preset_from_link")
    PRESET_FROM_LINK("preset_from_link");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes name, not value: KEYBOARD_SEARCH_BUTTON goes into the parcel, not
        // keyboard_search_button, so renaming a constant changes what is parcelled.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGetVideoSearchSmartTvInputTypeDto> = object : Parcelable.Creator<CatalogGetVideoSearchSmartTvInputTypeDto> {
            // A null string throws at !!, and a lowercase API value such as suggest makes valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel): CatalogGetVideoSearchSmartTvInputTypeDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<CatalogGetVideoSearchSmartTvInputTypeDto?> = arrayOfNulls(size)
        }
    }
}
