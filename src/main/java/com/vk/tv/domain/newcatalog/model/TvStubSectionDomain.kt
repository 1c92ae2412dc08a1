package com.vk.tv.domain.newcatalog.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A placeholder section shown in place of a catalog section that has no content yet.
 * It carries no data, so nothing is written to the parcel.
 */
class TvStubSectionDomain : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<TvStubSectionDomain> {
        override fun createFromParcel(parcel: Parcel): TvStubSectionDomain = TvStubSectionDomain()

        override fun newArray(size: Int): Array<TvStubSectionDomain?> = arrayOfNulls(size)
    }
}
