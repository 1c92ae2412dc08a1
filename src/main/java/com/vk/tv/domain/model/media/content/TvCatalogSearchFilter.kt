/*
 * Holds a catalog search filter with a nested parameter/value item and serializes both to a
 * Parcel. The outer writer emits its five strings and the enabled flag, then has FilterBinaryItem
 * append its own fields in place. createFromParcel reads in the same order and calls the nested
 * creator directly at the matching point.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvCatalogSearchFilter(
    val id: String,
    val type: String,
    val icon: String,
    val title: String,
    val trackCode: String,
    val isEnabled: Boolean,
    val filterBinaryItem: FilterBinaryItem,
) : TvMedia {

    data class FilterBinaryItem(
        val filterParameter: String,
        val filterValueStr: String,
        val isSelected: Boolean,
    ) : Parcelable {
        /**
         * Booleans go out as 1 or 0 and come back as true for any non-zero Int, so the pair
         * round-trips.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(filterParameter)
            writeString(filterValueStr)
            writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FilterBinaryItem> {
            override fun createFromParcel(parcel: Parcel): FilterBinaryItem = FilterBinaryItem(
                filterParameter = parcel.readString().orEmpty(),
                filterValueStr = parcel.readString().orEmpty(),
                isSelected = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<FilterBinaryItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(type)
        writeString(icon)
        writeString(title)
        writeString(trackCode)
        writeInt(if (isEnabled) 1 else 0)
        // Written inline with no class name, so the reader must call FilterBinaryItem.CREATOR
        // rather than readParcelable.
        filterBinaryItem.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<TvCatalogSearchFilter> {
        override fun createFromParcel(parcel: Parcel): TvCatalogSearchFilter = TvCatalogSearchFilter(
            id = parcel.readString().orEmpty(),
            type = parcel.readString().orEmpty(),
            icon = parcel.readString().orEmpty(),
            title = parcel.readString().orEmpty(),
            trackCode = parcel.readString().orEmpty(),
            isEnabled = parcel.readInt() != 0,
            filterBinaryItem = FilterBinaryItem.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<TvCatalogSearchFilter?> = arrayOfNulls(size)
    }

    /**
     * Defers to the TvMedia default and does not read filterBinaryItem.isSelected.
     */
    override fun isSelected(): Boolean = super.isSelected()

}
