/*
 * Holds a version string and an instream-ads object, read from the JSON keys "version" and
 * "instreamads", and passes them between processes as a Parcelable. writeToParcel writes the
 * string and then has the nested object write its own fields into the same parcel. The companion
 * CREATOR reads them back in that order. Equality and hash cover both fields.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsMobileDto(
    @SerializedName("version")
    private val version: String,
    @SerializedName("instreamads")
    private val instreamads: VideoVideoAdsMobileInstreamadsDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsMobileDto) return false
        if (version != other.version) return false
        if (instreamads != other.instreamads) return false
        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        // Combines the two hashes with a multiplier of 31, so objects that are equal by both
        // fields always get the same hash.
        result = 31 * result + instreamads.hashCode()
        return result
    }

    override fun toString(): String = "VideoVideoAdsMobileDto(version=$version, instreamads=$instreamads)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        // The nested object is written inline with no presence flag, so its creator must read it
        // directly after the string.
        instreamads.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsMobileDto> = VideoVideoAdsMobileDtoCreator()
    }
}
