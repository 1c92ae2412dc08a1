/*
 * Describes an action that switches to a section by id, with a title and a flag for album-style
 * display, and stores these in a Parcel as two strings and an int.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvSwitchSectionAction(
    val sectionId: String,
    val title: String,
    val isAlbumStyle: Boolean = false
) : TvMedia {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(title)
        // The Boolean is stored as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(if (isAlbumStyle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TvSwitchSectionAction> {
        /**
         * All three values are always read back, so the constructor default for isAlbumStyle is
         * never used on this path.
         */
        override fun createFromParcel(parcel: Parcel) = TvSwitchSectionAction(
            sectionId = parcel.readString()!!,
            title = parcel.readString()!!,
            isAlbumStyle = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TvSwitchSectionAction?> = arrayOfNulls(size)
    }
}
