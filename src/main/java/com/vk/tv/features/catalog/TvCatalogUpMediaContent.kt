/*
 * A singleton TvMedia marker with round-trip parceling. One int is written, and reading consumes
 * it and returns this same object, so equality by identity holds afterward.
 */
package com.vk.tv.features.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

object TvCatalogUpMediaContent : TvMedia {
    @JvmField
    val CREATOR: Parcelable.Creator<TvCatalogUpMediaContent> = object : Parcelable.Creator<TvCatalogUpMediaContent> {
        override fun createFromParcel(parcel: Parcel): TvCatalogUpMediaContent {
            // The int is only skipped over so that the next read in the parcel lines up.
            parcel.readInt()
            return TvCatalogUpMediaContent
        }

        override fun newArray(size: Int): Array<TvCatalogUpMediaContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
