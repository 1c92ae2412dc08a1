/*
 * Holds one titled row of media items with its type and an optional url, and parcels it field by
 * field. The list is written as a count followed by each item through writeParcelable, and
 * ParcelCreator reads the fields back in the same order.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

/**
 * When callers omit them, type defaults to RAIL and url to null.
 */
data class TvMediaSlider(
    val title: String?,
    val id: String,
    val trackCode: String?,
    val mediaList: List<TvMedia>,
    val type: TvMediaSliderType = TvMediaSliderType.RAIL,
    val url: String? = null
) : TvMedia {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(id)
        writeString(trackCode)
        writeInt(mediaList.size)
        mediaList.forEach { writeParcelable(it, flags) }
        writeString(type.name)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvMediaSlider> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TvMediaSlider> {

        override fun createFromParcel(p: Parcel): TvMediaSlider = with(p) {
            val title = readString()
            // A null id read from the parcel becomes an empty string.
            val id = readString().orEmpty()
            val trackCode = readString()
            // mapNotNull drops any item that reads back as null, so the rebuilt list can be
            // shorter than the count that was written.
            val mediaList = (0 until readInt()).mapNotNull {
                readParcelable<TvMedia?>(TvMediaSlider::class.java.classLoader)
            }
            // type is written as its enum name, and an unknown or missing name makes valueOf throw
            // IllegalArgumentException.
            val type = TvMediaSliderType.valueOf(readString().orEmpty())
            val url = readString()

            return TvMediaSlider(title, id, trackCode, mediaList, type, url)
        }

        override fun newArray(size: Int): Array<TvMediaSlider?> = arrayOfNulls(size)
    }

}
