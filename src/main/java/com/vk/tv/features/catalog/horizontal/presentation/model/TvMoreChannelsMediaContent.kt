/*
 * Represents a parcelable media item that holds a title and an optional block id.
 */
package com.vk.tv.features.catalog.horizontal.presentation.model

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.parcelize.Parcelize

@Parcelize
data class TvMoreChannelsMediaContent(
    val title: String,
    val blockId: String?,
) : TvMedia
