/*
 * Wraps the upload URL returned when asking for a custom cover upload server. Gson fills it from
 * upload_url, and the Parcelable methods carry it as one string.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class NarrativesGetCustomCoverUploadServerResponseDto(
    @SerializedName("upload_url")
    val uploadUrl: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so no presence flag is needed, and readString returns null for
        // it.
        dest.writeString(uploadUrl)
    }

    class ParcelCreator : Parcelable.Creator<NarrativesGetCustomCoverUploadServerResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesGetCustomCoverUploadServerResponseDto =
            NarrativesGetCustomCoverUploadServerResponseDto(
                uploadUrl = parcel.readString(),
            )

        /**
         * Gives Android an empty typed array, all nulls, to fill when unparcelling arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<NarrativesGetCustomCoverUploadServerResponseDto?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesGetCustomCoverUploadServerResponseDto> =
            ParcelCreator()
    }
}
