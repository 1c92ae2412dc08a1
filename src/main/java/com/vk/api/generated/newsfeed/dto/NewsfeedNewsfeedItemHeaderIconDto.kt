/*
 * Holds one icon in a newsfeed item header, filled by Gson from the JSON keys in the annotations
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: name, action, color, then
 * accessibility text.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param name - Name of icon
 * @param action - Icon action
 * @param color - Icon color
 * @param accessibilityText - Accessibility text of the icon
 */
data class NewsfeedNewsfeedItemHeaderIconDto(
    @SerializedName("name")
    private val name: String,
    @SerializedName("action")
    private val action: NewsfeedNewsfeedItemHeaderActionDto? = null,
    @SerializedName("color")
    private val color: NewsfeedNewsfeedItemColorDto? = null,
    @SerializedName("accessibility_text")
    private val accessibilityText: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * This field order is the parcel format. Changing it here without changing createFromParcel
     * would make each read land on the wrong field. A null action or color is written as a null
     * parcelable and comes back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(name)
dest.writeParcelable(action, flags)
dest.writeParcelable(color, flags)
dest.writeString(accessibilityText) }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedNewsfeedItemHeaderIconDto> = object :
            Parcelable.Creator<NewsfeedNewsfeedItemHeaderIconDto> {
            // The name is required, so a null string read here throws through the !! check instead
            // of building an object with no name.
            override fun createFromParcel(parcel: Parcel) = NewsfeedNewsfeedItemHeaderIconDto(
                name = parcel.readString()!!,
                action = parcel.readParcelable(NewsfeedNewsfeedItemHeaderIconDto::class.java.classLoader),
                color = parcel.readParcelable(NewsfeedNewsfeedItemHeaderIconDto::class.java.classLoader),
                accessibilityText = parcel.readString()
            )

            override fun newArray(size: Int): Array<NewsfeedNewsfeedItemHeaderIconDto?> = arrayOfNulls(size)
        }
    }
}
