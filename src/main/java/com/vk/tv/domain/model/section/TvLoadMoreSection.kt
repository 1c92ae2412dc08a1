/*
 * Holds a clickable LOAD_MORE section with an id, a title that defaults to empty, and an optional
 * GroupIdsLoader link, and parcels only its two strings.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable
import content.GroupIdsLoader

data class TvLoadMoreSection(
        override val id: String,
        override val title: String = "",
        val link: GroupIdsLoader? = null
) : TvClickedSection {
    /**
     * type is fixed here and is not written to the parcel.
     */
    override val type: TvSection.Type = TvSection.Type.LOAD_MORE

    override fun describeContents(): Int = 0

    // The link is not parcelled; a restored section gets the default null link.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvLoadMoreSection> = LoadMoreSectionCreator()
    }

    class LoadMoreSectionCreator : Parcelable.Creator<TvLoadMoreSection> {
        /**
         * title defaults to an empty string rather than null, so the !! on this second read does
         * not fail when a section was built without a title.
         */
        override fun createFromParcel(source: Parcel): TvLoadMoreSection = TvLoadMoreSection(
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<TvLoadMoreSection?> = arrayOfNulls(size)
    }

}
