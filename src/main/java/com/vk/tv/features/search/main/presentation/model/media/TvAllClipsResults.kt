/*
 * A clips results entry that counts as TvMedia but cannot be parcelled, since both Parcelable
 * methods throw IllegalStateException.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel

import com.vk.tv.domain.model.media.TvMedia

class TvAllClipsResults(title: String, trackCode: String) : TvAllResults(title, trackCode), TvMedia {
    override fun writeToParcel(parcel: Parcel?, flags: Int) = error("Unsupported parcelable")
    override fun describeContents(): Int = error("Unsupported parcelable")
}
