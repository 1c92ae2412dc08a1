/*
 * Maps the API's live-broadcast status strings to constants. Gson picks a constant by its
 * SerializedName, and value keeps the same string. Parcelling writes the constant's name and
 * CREATOR turns it back with valueOf.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * State of a live broadcast.
 */
enum class VideoLiveStatusDto(val value: String) : Parcelable {
    @SerializedName("waiting")
    WAITING("waiting"),

    @SerializedName("started")
    STARTED("started"),

    @SerializedName("finished")
    FINISHED("finished"),

    @SerializedName("failed")
    FAILED("failed"),

    @SerializedName("upcoming")
    UPCOMING("upcoming"),

    @SerializedName("postlive")
    POSTLIVE("postlive"),

    @SerializedName("deleted")
    DELETED("deleted"),

    @SerializedName("no_video")
    NO_VIDEO("no_video");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Kotlin name, such as NO_VIDEO, is written rather than value, because
        // createFromParcel looks it up with valueOf.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoLiveStatusDto> = object : Parcelable.Creator<VideoLiveStatusDto> {
            // A name that matches no constant makes valueOf throw IllegalArgumentException, and a
            // null string fails at !!.
            override fun createFromParcel(parcel: Parcel): VideoLiveStatusDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoLiveStatusDto?> = arrayOfNulls(size)
        }
    }
}
