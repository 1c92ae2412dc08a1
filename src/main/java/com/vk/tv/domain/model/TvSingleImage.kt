/*
 * Single-URL image that returns its one URL for any target size except an invalid one, which gets
 * EMPTY.
 */
package com.vk.tv.domain.model

import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
internal value class TvSingleImage(val url: TvUrl) : TvImage {

    override fun urlFor(targetArea: TvSize): TvUrl = when {
        targetArea.isInvalid() -> TvUrl.EMPTY
        else -> url
    }
}
