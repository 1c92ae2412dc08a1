/*
 * Describes a clickable placeholder section of type LOADING, made of an id and a title that
 * defaults to empty, and parcels both strings.
 */
package com.vk.tv.domain.model.section

import android.os.Parcel
import android.os.Parcelable

data class TvLoadingSection(
        override val id: String,
        override val title: String = ""
) : TvClickedSection {
    /**
     * This is a constant that is not parcelled, so a restored instance still reports LOADING.
     */
    override val type: TvSection.Type = TvSection.Type.LOADING

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvLoadingSection> = LoadingSectionCreator()
    }

    class LoadingSectionCreator : Parcelable.Creator<TvLoadingSection> {
        /**
         * id and title are read in the order they were written; both properties are non-null, so
         * the !! calls match what writeToParcel stores.
         */
        override fun createFromParcel(source: Parcel): TvLoadingSection = TvLoadingSection(
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<TvLoadingSection?> = arrayOfNulls(size)
    }

}
