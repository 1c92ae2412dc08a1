/*
 * Wraps a media container link as a TvMediaLoader whose equality and hash depend only on that
 * link.
 */
package com.vk.tv.features.search.presentation.model.media

import android.os.Parcel
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

class TvVideoLoader(
    val link: TvMediaContainerLink,
) : TvMediaLoader {

    /**
     * Both Parcelable methods throw IllegalStateException, so any attempt to parcel an instance
     * fails when it is written.
     */
    override fun describeContents(): Int = throw IllegalStateException("Unsupported parcelable")

    override fun writeToParcel(dest: Parcel, flags: Int) {
        throw IllegalStateException("Unsupported parcelable")
    }

    /**
     * Two loaders are equal when their links are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvVideoLoader) return false
        if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int = link.hashCode()

    override fun toString(): String {
        return "TvVideoLoader(link=$link)"
    }

}
