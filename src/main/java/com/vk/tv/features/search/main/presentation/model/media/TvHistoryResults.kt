/*
 * A history entry that extends the video results with a block header and overrides the inherited
 * query and container properties; like its parent, it throws on any parcel call.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.container.TvMediaContainer

class TvHistoryResults(
    override val title: String,
    override val trackCode: String,
    override val query: String,
    override val container: TvMediaContainer,
    val blockHeader: String
) : TvAllVideoResults(title, trackCode, query, container), TvMedia {
    override fun writeToParcel(parcel: Parcel?, flags: Int) = error("Unsupported parcelable")
    override fun describeContents(): Int = error("Unsupported parcelable")
}
