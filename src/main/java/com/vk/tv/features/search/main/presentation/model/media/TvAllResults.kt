/*
 * Declares an open TvMedia type holding a title and an optional trackCode. Both of its Parcelable
 * methods throw IllegalStateException, so it cannot be written to a Parcel.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel
import com.vk.tv.domain.model.media.TvMedia

open class TvAllResults(open val title: String, open val trackCode: String?) : TvMedia {

    override fun describeContents(): Int {
        throw IllegalStateException("Unsupported parcelable")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        throw IllegalStateException("Unsupported parcelable")
    }
}
