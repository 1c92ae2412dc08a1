/*
 * Wraps one URL as an Image that ignores the requested size except to reject empty sizes. It
 * parcels only that URL.
 */
package one.android.tv.domain.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * 単一画像(これは横長というように、単一の画像として使用する場合)
 */
@JvmInline
internal value class SingleImage(val url: Url) : Image {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        url.writeToParcel(parcel, flags)
    }

    /**
     * A width or height of zero or below yields Url.Unspecified; any other size, e.g. 1x1 or
     * 4000x100, returns the stored url.
     */
    override fun findUrl(size: SizeImage): Url =
        if (size.isEmpty) Url.Unspecified else url

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Parcelable interface must also have a static field called CREATOR, which is an object implementing the
         * [android.os.Parcelable.Creator] interface.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingleImage> {
            // Reads the URL with the parcelize creator, mirroring writeToParcel, which writes only
            // the URL.
            override fun createFromParcel(parcel: Parcel): SingleImage = SingleImage(parcelableCreator<Url>().createFromParcel(parcel))
            override fun newArray(size: Int): Array<SingleImage?> = arrayOfNulls(size)
        }
    }
}
