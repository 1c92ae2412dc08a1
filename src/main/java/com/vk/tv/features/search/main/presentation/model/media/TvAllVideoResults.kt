/*
 * A results entry that carries the search query and its media container along with the title and
 * track code; both Parcelable methods throw, so it cannot be parcelled.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.container.TvMediaContainer

open class TvAllVideoResults(
    title: String,
    trackCode: String,
    open val query: String,
    open val container: TvMediaContainer
) : TvAllResults(title, trackCode), TvMedia {
    override fun writeToParcel(parcel: Parcel?, flags: Int) = error("Unsupported parcelable")
    override fun describeContents(): Int = error("Unsupported parcelable")
}
