/*
 * Immutable flags describing the catalog grid's main view, made Parcelable by hand. writeToParcel
 * and PayloadCreator must keep the same field order: the section type as its enum constant name,
 * then five Booleans as ints. Any change to the fields has to be made on both sides in step.
 */
package com.vk.tv.features.catalog.grid.presentation.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.section.TvSection

data class TvGridCatalogMainViewPayload(
    val sectionType: TvSection.Type,
    val isAuthorCatalogEnable: Boolean,
    val isSectionEmpty: Boolean,
    val isTabEmpty: Boolean,
    val isTabError: Boolean,
    val isShowSearch: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // On the read side, valueOf throws IllegalArgumentException if the stored name matches no
        // TvSection.Type constant.
        dest.writeString(sectionType.name)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isAuthorCatalogEnable) 1 else 0)
        dest.writeInt(if (isSectionEmpty) 1 else 0)
        dest.writeInt(if (isTabEmpty) 1 else 0)
        dest.writeInt(if (isTabError) 1 else 0)
        dest.writeInt(if (isShowSearch) 1 else 0)
    }

    class PayloadCreator : Parcelable.Creator<TvGridCatalogMainViewPayload> {
        override fun createFromParcel(parcel: Parcel): TvGridCatalogMainViewPayload {
            // Reads the section type by constant name, mirroring the write side.
            val sectionType = TvSection.Type.valueOf(parcel.readString()!!)
            val isAuthorCatalogEnable = parcel.readInt() != 0
            val isSectionEmpty = parcel.readInt() != 0
            val isTabEmpty = parcel.readInt() != 0
            val isTabError = parcel.readInt() != 0
            val isShowSearch = parcel.readInt() != 0
            return TvGridCatalogMainViewPayload(
                sectionType = sectionType,
                isAuthorCatalogEnable = isAuthorCatalogEnable,
                isSectionEmpty = isSectionEmpty,
                isTabEmpty = isTabEmpty,
                isTabError = isTabError,
                isShowSearch = isShowSearch,
            )
        }

        override fun newArray(size: Int): Array<TvGridCatalogMainViewPayload?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvGridCatalogMainViewPayload> = PayloadCreator()
    }
}
