/*
 * Carries a server quality label as a media3 metadata entry and maps it to a FrameSize; any label
 * other than the eight listed gives null. It is parcelled as one string, written and read back in
 * the same way.
 */
package one.video.exo.datasource.dash.parser

import androidx.media3.common.Metadata
import one.video.player.model.FrameSize

data class VKServerQuality(val value: String) : Metadata.Entry, android.os.Parcelable {
    /**
     * A null string from the parcel becomes an empty value, which toFrameSize maps to null.
     */
    constructor(parcel: android.os.Parcel) : this(parcel.readString() ?: "")

    fun toFrameSize() = when (value) {
        "lowest" -> FrameSize._240p
        "mobile" -> FrameSize._144p
        "hd" -> FrameSize._720p
        "sd" -> FrameSize._480p
        "low" -> FrameSize._360p
        "full" -> FrameSize._1080p
        "quad" -> FrameSize._1440p
        "ultra" -> FrameSize._2160p
        else -> null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<VKServerQuality> {
            override fun createFromParcel(parcel: android.os.Parcel): VKServerQuality {
                return VKServerQuality(parcel)
            }

            override fun newArray(size: Int): Array<VKServerQuality?> {
                return arrayOfNulls(size)
            }
        }
    }
}
