package com.vk.tv.domain.newcatalog.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A placeholder block of a catalog tab, shown in place of a block that has no content yet.
 * It carries no data, so nothing is written to the parcel.
 */
class TvStubBlockDomain : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<TvStubBlockDomain> {
        override fun createFromParcel(parcel: Parcel): TvStubBlockDomain = TvStubBlockDomain()

        override fun newArray(size: Int): Array<TvStubBlockDomain?> = arrayOfNulls(size)
    }
}
