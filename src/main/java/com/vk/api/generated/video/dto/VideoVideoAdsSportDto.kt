/*
 * Wraps the sports-ad sections object taken from the JSON key "sections". Equality, hash, string
 * form and parceling are all handed to that object. Its parcel bytes are exactly what the sections
 * object writes, and VideoVideoAdsSportDtoCreator reads them back through that type's own creator.
 */
package com.vk.api.generated.video.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public class VideoVideoAdsSportDto(
    @SerializedName("sections")
    private val sections: VideoVideoAdsSportSectionsDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoVideoAdsSportDto) return false
        if (sections != other.sections) return false
        return true
    }

    override fun hashCode(): Int = sections.hashCode()

    override fun toString(): String = "VideoVideoAdsSportDto(sections=$sections)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        sections.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoVideoAdsSportDto> = VideoVideoAdsSportDtoCreator()
    }
}
