/*
 * Describes a SEARCH section made of an icon string, an id and a title, and converts these three
 * strings to a Parcel and back.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvSearchSection(
    val icon: String,
    override val id: String,
    override val title: String,
) : TvSection {
    override val type: TvSection.Type = TvSection.Type.SEARCH

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // icon is written first, ahead of id, matching both the constructor order and the reader,
        // so the writer and the reader must change together.
        dest.writeString(icon)
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvSearchSection> = SearchSectionCreator()
    }

    class SearchSectionCreator : Parcelable.Creator<TvSearchSection> {
        /**
         * The reads are positional and map to icon, id and title; because all three are strings, a
         * mismatch with the write order would swap values without any error.
         */
        override fun createFromParcel(source: Parcel): TvSearchSection = TvSearchSection(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<TvSearchSection?> = arrayOfNulls(size)
    }
}
