/*
 * Declares a parcelable singleton media value with no fields of its own.
 */
package com.vk.tv.features.catalog.horizontal.presentation.model

import com.vk.tv.domain.model.media.TvMedia
import kotlinx.parcelize.Parcelize

@Parcelize
object TvMoreClipsMediaContent : TvMedia
