/*
 * Holds the identifying and tracking data for one video and lets it be passed through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in the same order, so a field that is added, removed or reordered must be changed in
 * both. Enums are written by name, and the nullable liveStatus is preceded by an int presence
 * flag. Pixels are written as a count followed by one writeValue entry each.
 */
package one.android.tv.player.domain

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import tracking.Pixel

import one.android.tv.domain.entity.Image

/**
 * The defaults apply only to direct construction; createFromParcel passes every argument
 * explicitly.
 */
data class VideoInfo(
    val id: Long,
    val ownerId: Long,
    val duration: Long,
    val failoverHost: String,
    val liveStatus: LiveStatus?,
    val type: TvVideoType = TvVideoType.CLIP,
    val isAuto: Boolean = false,
    val images: Image? = null,
    val ovid: String? = null,
    val statsPlace: String? = null,
    val trackCode: String? = null,
    val sessionId: String? = null,
    val pixels: List<Pixel> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(ownerId)
        parcel.writeLong(duration)
        parcel.writeString(failoverHost)
        // Nullable enum: presence flag followed by the constant name
        if (liveStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(liveStatus.name)
        }
        // On the reading side, TvVideoType.valueOf throws IllegalArgumentException if this name
        // matches no constant.
        parcel.writeString(type.name)
        // Written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isAuto) 1 else 0)
        parcel.writeParcelable(images, flags)
        parcel.writeString(ovid)
        parcel.writeString(statsPlace)
        parcel.writeString(trackCode)
        parcel.writeString(sessionId)
        // The count tells the reader how many values follow: three pixels give the int 3 and then
        // three writeValue entries.
        parcel.writeInt(pixels.size)

        for (pixel in pixels) {
            parcel.writeValue(pixel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            val id = parcel.readLong()
            val ownerId = parcel.readLong()
            val duration = parcel.readLong()
            val failoverHost = parcel.readString()!!
            // The flag is read first, and the name is read only when the flag is non-zero.
            val liveStatus = if (parcel.readInt() == 0) null else LiveStatus.valueOf(parcel.readString()!!)
            val type = TvVideoType.valueOf(parcel.readString()!!)
            val isAuto = parcel.readInt() != 0
            val images = parcel.readParcelable<Image>(VideoInfo::class.java.classLoader)
            val ovid = parcel.readString()
            val statsPlace = parcel.readString()
            val trackCode = parcel.readString()
            val sessionId = parcel.readString()
            val size = parcel.readInt()
            // The list is typed Any? because readValue returns untyped values, and the cast below
            // does not check each element.
            val pixels = ArrayList<Any?>(size)
            for (index in 0 until size) {
                pixels.add(parcel.readValue(VideoInfo::class.java.classLoader))
            }

            @Suppress("UNCHECKED_CAST")
            return VideoInfo(
                id,
                ownerId,
                duration,
                failoverHost,
                liveStatus,
                type,
                isAuto,
                images,
                ovid,
                statsPlace,
                trackCode,
                sessionId,
                pixels as List<Pixel>
            )
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
