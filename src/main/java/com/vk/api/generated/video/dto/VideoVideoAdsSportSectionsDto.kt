/*
 * Holds an optional list of sports-ad sections under the JSON key "overlay". A missing list is
 * parceled as a single 0 flag. A present list is written as flag 1, then its size, then each
 * element's own fields in list order. VideoVideoAdsSportSectionsDtoCreator reads this back. Two
 * null lists are equal, and a null list hashes as 0.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportSectionsDto(
    @SerializedName("overlay")
    private val overlay: List<VideoVideoAdsSportSectionDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsSportSectionsDto) return false
        if (overlay != other.overlay) return false
        return true
    }

    override fun hashCode(): Int = overlay?.hashCode() ?: 0

    override fun toString(): String = "VideoVideoAdsSportSectionsDto(overlay=$overlay)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (overlay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An empty list writes flag 1 and size 0, so it comes back as an empty list rather
            // than null.
            dest.writeInt(overlay.size)
            overlay.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsSportSectionsDto> =
            VideoVideoAdsSportSectionsDtoCreator()
    }
}
