/*
 * Wraps one sections object taken from the JSON key "sections". Parceling is handed entirely to
 * that object, so this class's parcel form is exactly the sections' own bytes. Equality, hash and
 * string form also depend only on the wrapped value.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsMobileInstreamadsDto(
    @SerializedName("sections")
    private val sections: VideoVideoAdsInstreamSectionsDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsMobileInstreamadsDto) return false
        if (sections != other.sections) return false
        return true
    }

    override fun hashCode(): Int = sections.hashCode()

    override fun toString(): String = "VideoVideoAdsMobileInstreamadsDto(sections=$sections)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No marker or length is written here, so the creator must read the sections from the same
        // parcel position.
        sections.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsMobileInstreamadsDto> =
            VideoVideoAdsMobileInstreamadsDtoCreator()
    }
}
