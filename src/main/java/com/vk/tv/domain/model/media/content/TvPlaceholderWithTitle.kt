/*
 * Holds a title-only placeholder item that can travel in an Android Parcel as a TvMedia; the title
 * is written as one string and read back into a new instance.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvPlaceholderWithTitle(val title: String) : TvMedia {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TvPlaceholderWithTitle> {
        /**
         * The `!!` assumes a non-null string was written first; reading a parcel that holds a null
         * string here throws.
         */
        override fun createFromParcel(parcel: Parcel): TvPlaceholderWithTitle =
            TvPlaceholderWithTitle(parcel.readString()!!)

        override fun newArray(size: Int): Array<TvPlaceholderWithTitle?> = arrayOfNulls(size)
    }
}
