/*
 * Holds the answer to a URL check, a validity flag plus an optional action and optional error
 * text, filled from JSON keys by Gson through SerializedName and carried between Android
 * components in a Parcel. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must keep the same order: isValid, action, errorText.
 */
package com.vk.api.generated.actionLinks.dto

import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.google.gson.annotations.SerializedName

data class ActionLinksCheckUrlResponseDto(
    @SerializedName("is_valid")
    private val isValid: BaseBoolIntDto,
    @SerializedName("action")
    private val action: ActionLinksActionDto? = null,
    @SerializedName("error_text")
    private val errorText: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // isValid is non-null in the constructor, so the reader unwraps it with !!; a Parcel whose
        // first entry reads back null would throw there.
        dest.writeParcelable(this.isValid, flags)
        dest.writeParcelable(this.action, flags)
        dest.writeString(this.errorText)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionLinksCheckUrlResponseDto> = object :
            Parcelable.Creator<ActionLinksCheckUrlResponseDto> {
            // Reads in write order and passes this class's loader so the nested Parcelables can be
            // resolved; action and errorText come back null when null was written.
            override fun createFromParcel(parcel: Parcel): ActionLinksCheckUrlResponseDto =
                ActionLinksCheckUrlResponseDto(
                    isValid = parcel.readParcelable(ActionLinksCheckUrlResponseDto::class.java.classLoader)!!,
                    action = parcel.readParcelable(ActionLinksCheckUrlResponseDto::class.java.classLoader),
                    errorText = parcel.readString(),
                )

            override fun newArray(size: Int): Array<ActionLinksCheckUrlResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
