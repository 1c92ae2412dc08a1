/*
 * A singleton TvMedia marker that can be parceled. writeToParcel writes one int, and
 * createFromParcel consumes that int and returns the same object instead of creating a new one.
 */
package com.vk.tv.features.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

object TvCatalogAuthMediaContent : TvMedia {
    @JvmField
    val CREATOR: Parcelable.Creator<TvCatalogAuthMediaContent> = object : Parcelable.Creator<TvCatalogAuthMediaContent> {
        override fun createFromParcel(parcel: Parcel): TvCatalogAuthMediaContent {
            // This read keeps the parcel position matched to writeToParcel, and its value is
            // ignored.
            parcel.readInt()
            return TvCatalogAuthMediaContent
        }

        override fun newArray(size: Int): Array<TvCatalogAuthMediaContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
