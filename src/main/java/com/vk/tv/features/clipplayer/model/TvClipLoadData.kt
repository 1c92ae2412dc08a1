/*
 * Parcelable clip id with an optional track code; @Parcelize generates its Parcel writing and
 * reading.
 */
package com.vk.tv.features.clipplayer.model

import android.os.Parcelable
import com.vk.tv.domain.model.stats.TvTrackCode
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvClipLoadData(
    val id: String,
    val trackCode: TvTrackCode?
) : Parcelable
