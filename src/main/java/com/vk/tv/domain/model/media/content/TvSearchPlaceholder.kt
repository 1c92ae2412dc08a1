/*
 * Holds a search placeholder with an id, title and text, all required strings, which round-trip
 * through a Parcel in that fixed order.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvSearchPlaceholder(val id: String, val title: String, val text: String) : TvMedia {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TvSearchPlaceholder> {
        /**
         * Each `!!` throws if the matching string was written as null; the writer only writes
         * these non-null properties, so a matching write/read order keeps it from failing.
         */
        override fun createFromParcel(parcel: Parcel) = TvSearchPlaceholder(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            text = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<TvSearchPlaceholder?> = arrayOfNulls(size)
    }
}
