/*
 * Holds a survey response that Gson fills from the annotated JSON keys, and lets it pass between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same
 * order: match as a presence flag plus value, then the three strings.
 */
package com.vk.api.generated.survey.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SurveyGetSurveyDataResponseDto(
    @SerializedName("match")
    val match: Boolean? = null,
    @SerializedName("iframe_url")
    val iframeUrl: String? = null,
    @SerializedName("iframe_script")
    val iframeScript: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Boolean needs a presence int first. For example, false writes 1 then 0, while
        // null writes only 0, so the reader skips the value int.
        if (match == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (match) 1 else 0)
        }
        parcel.writeString(iframeUrl)
        parcel.writeString(iframeScript)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<SurveyGetSurveyDataResponseDto> {
        override fun createFromParcel(parcel: Parcel) = SurveyGetSurveyDataResponseDto(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SurveyGetSurveyDataResponseDto?>(size)
    }
}
