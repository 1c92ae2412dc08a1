/*
 * Pairs a type string with a URL string, read from the JSON keys "type" and "url". It parcels them
 * as two strings in that order. Both fields are non-null, so equality compares them directly and
 * the hash combines them with a multiplier of 31.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportSectionDto(
    @SerializedName("type")
    private val type: String,
    @SerializedName("url")
    private val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsSportSectionDto) return false
        if (type != other.type) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String = "VideoVideoAdsSportSectionDto(type=$type, url=$url)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // The creator reads type before url, so this order must stay in step with it.
        dest.writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsSportSectionDto> = VideoVideoAdsSportSectionDtoCreator()
    }
}
