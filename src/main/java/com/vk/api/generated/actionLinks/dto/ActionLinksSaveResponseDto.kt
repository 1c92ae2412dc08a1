/*
 * Wraps the single action returned after a save, read from JSON and passed through Android
 * Parcels, where the action may be absent.
 */
package com.vk.api.generated.actionLinks.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionLinksSaveResponseDto(
    @SerializedName("action")
    private val action: ActionLinksActionDto? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null action is written as a null Parcelable, and readParcelable then returns null, so
        // the reader needs no !! here.
        dest.writeParcelable(this.action, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionLinksSaveResponseDto> = object :
            Parcelable.Creator<ActionLinksSaveResponseDto> {
            override fun createFromParcel(parcel: Parcel): ActionLinksSaveResponseDto =
                ActionLinksSaveResponseDto(
                    action = parcel.readParcelable(ActionLinksSaveResponseDto::class.java.classLoader),
                )

            override fun newArray(size: Int): Array<ActionLinksSaveResponseDto?> =
                arrayOfNulls(size)
        }
    }
}
