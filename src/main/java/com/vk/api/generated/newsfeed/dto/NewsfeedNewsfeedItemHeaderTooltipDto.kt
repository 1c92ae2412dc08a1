/*
 * Wraps the optional tooltip text of a newsfeed item header. Gson fills it from the "text" key,
 * and as a Parcelable its payload is that single string.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param text - Tooltip text
 */
data class NewsfeedNewsfeedItemHeaderTooltipDto(
    @SerializedName("text")
    private val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(text)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderTooltipDto> = object :
            Parcelable.Creator<NewsfeedNewsfeedItemHeaderTooltipDto> {
            // There is no !! here, so a null text is written and read back as null.
            override fun createFromParcel(parcel: Parcel) = NewsfeedNewsfeedItemHeaderTooltipDto(text = parcel.readString())
            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderTooltipDto?> = arrayOfNulls(size)
        }
    }
}
