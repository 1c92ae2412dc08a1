/*
 * Sealed contract for parcelable images that choose a URL for a target size.
 */
package com.vk.tv.domain.model

import android.os.Parcelable

sealed interface TvImage : Parcelable {
    fun urlFor(targetArea: TvSize): TvUrl
}
