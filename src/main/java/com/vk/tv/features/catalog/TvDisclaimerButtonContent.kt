/*
 * A singleton TvMedia marker that can go into parcels. writeToParcel writes one int, and
 * createFromParcel reads it back and returns the existing object rather than a new instance.
 */
package com.vk.tv.features.catalog

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

object TvDisclaimerButtonContent : TvMedia {
    @JvmField
    val CREATOR: Parcelable.Creator<TvDisclaimerButtonContent> = object : Parcelable.Creator<TvDisclaimerButtonContent> {
        override fun createFromParcel(parcel: Parcel): TvDisclaimerButtonContent {
            // Consumes the int written by writeToParcel. Its value is not checked.
            parcel.readInt()
            return TvDisclaimerButtonContent
        }

        override fun newArray(size: Int): Array<TvDisclaimerButtonContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
