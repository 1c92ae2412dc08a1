/*
 * Holds a TO_TOP section with an id and an optional title that implements TvClickedSection. It is
 * parcelled as two strings and ToUpSectionCreator reads them back in that order.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvToUpSection(
    override val id: String,
    override val title: String = ""
) : TvClickedSection {
    override val type: TvSection.Type = TvSection.Type.TO_TOP

    class ToUpSectionCreator : Parcelable.Creator<TvToUpSection> {
        override fun createFromParcel(parcel: Parcel): TvToUpSection {
            return TvToUpSection(
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TvToUpSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Written even when it is the default empty string, so the reader can always take two
        // strings.
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvToUpSection> = ToUpSectionCreator()
    }
}
