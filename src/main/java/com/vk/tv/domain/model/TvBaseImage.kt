/*
 * Image reference holding a source TvUrl and its pixel width and height; it builds a URL for a
 * requested TvSize and round-trips through a Parcel.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable
import imaging.ImageUrlResizer
import imaging.ImageWidths

/**
 * Реализация [TvImage], как [Parcelable]
 */
class TvBaseImage(
    val url: TvUrl,
    val width: Int,
    val height: Int,
) : TvImage {

    override fun urlFor(size: TvSize): TvUrl {
        // Only the requested width and the stored width reach ImageWidths.fit, so the heights play
        // no part in choosing the scale.
        val scale = ImageWidths.fit(size.width, width)
        val scaled = ImageUrlResizer.resize(url.toString(), scale)
        return TvUrl(scaled)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as url, width, height, and createFromParcel reads in that order, so a new field must
     * be added at the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        url.writeToParcel(dest, flags)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<TvBaseImage> {
        override fun createFromParcel(parcel: Parcel): TvBaseImage {
            return TvBaseImage(
                url = TvUrl.CREATOR.createFromParcel(parcel),
                width = parcel.readInt(),
                height = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TvBaseImage?> {
            return arrayOfNulls(size)
        }
    }
}
