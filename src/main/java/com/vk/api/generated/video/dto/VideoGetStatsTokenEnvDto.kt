/*
 * Maps the development and production environments between JSON strings and constants, and sends a
 * constant through a Parcel as its name for CREATOR to look up again.
 */
package com.vk.api.generated.video.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Environment a statistics token is asked for.
 */
enum class VideoGetStatsTokenEnvDto(val value: String) : Parcelable {
    @SerializedName("development")
    DEVELOPMENT("development"),

    @SerializedName("production")
    PRODUCTION("production");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // DEVELOPMENT is written as "DEVELOPMENT", its name, because valueOf on read matches
        // names, not the value strings.
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoGetStatsTokenEnvDto> = object : Parcelable.Creator<VideoGetStatsTokenEnvDto> {
            override fun createFromParcel(parcel: Parcel): VideoGetStatsTokenEnvDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<VideoGetStatsTokenEnvDto?> = arrayOfNulls(size)
        }
    }
}
