/*
 * A singleton TvMedia marker that survives parceling. Writing puts one int into the parcel.
 * Reading consumes that int and returns the same object, so identity checks still hold after a
 * round trip.
 */
package com.vk.tv.features.author.presentation

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

object TvAuthorUpMediaContent : TvMedia {
    @JvmField
    val CREATOR: Parcelable.Creator<TvAuthorUpMediaContent> = object : Parcelable.Creator<TvAuthorUpMediaContent> {
        override fun createFromParcel(parcel: Parcel): TvAuthorUpMediaContent {
            // The value is ignored. Reading it only keeps the parcel position in step with
            // writeToParcel.
            parcel.readInt()
            return TvAuthorUpMediaContent
        }

        override fun newArray(size: Int): Array<TvAuthorUpMediaContent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
