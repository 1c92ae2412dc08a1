/*
 * Wrap a TvMediaContainerLink so that a playlist or a video container can sit in lists of TvMedia.
 */
package com.vk.tv.features.author.presentation

import android.os.Parcel
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.TvMedia

class TvAuthorLoader {
    class TvPlaylistLoader(val source: TvMediaContainerLink): TvMedia {
        override fun describeContents(): Int {
            // Both classes throw on describeContents and writeToParcel, so an instance must never
            // be written into a Bundle or Parcel, for example through saved state or navigation
            // arguments.
            error("Unsupported parcelable")
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            error("Unsupported parcelable")
        }
    }
    class TvVideoLoader(val source: TvMediaContainerLink): TvMedia {
        override fun describeContents(): Int {
            error("Unsupported parcelable")
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            error("Unsupported parcelable")
        }
    }
}
