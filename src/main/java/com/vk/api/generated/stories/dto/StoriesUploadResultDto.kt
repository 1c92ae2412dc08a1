/*
 * Holds the optional "upload_result" string from a JSON response and passes it through Android
 * Parcels as a single string.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class StoriesUploadResultDto(
    @SerializedName("upload_result")
    val uploadResult: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and the CREATOR's readString returns it as null, so an absent
        // result survives the round trip unchanged.
        dest.writeString(uploadResult)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesUploadResultDto> = object :
            Parcelable.Creator<StoriesUploadResultDto> {
            override fun createFromParcel(parcel: Parcel): StoriesUploadResultDto =
                StoriesUploadResultDto(
                    uploadResult = parcel.readString(),
                )

            override fun newArray(size: Int): Array<StoriesUploadResultDto?> = arrayOfNulls(size)
        }
    }
}
