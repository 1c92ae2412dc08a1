/*
 * Sealed placeholder media that carry a paging cursor. The block variant also holds a block id and
 * a style, and the section variant holds only a nullable cursor. Both throw IllegalStateException
 * when parcelled.
 */
package com.vk.tv.presentation.model

import android.os.Parcel
import com.vk.tv.domain.model.media.TvMedia

sealed class TvNextFromLoader : TvMedia {

    /**
     * Equality is data-class equality, so two loaders with the same block, cursor and style
     * compare equal.
     */
    data class TvBlockItemsLoader(
        val blockId: String,
        val nextFrom: String,
        val style: TvNextFromLoaderStyle,

        ) : TvNextFromLoader() {
        override fun describeContents(): Int {
            throw IllegalStateException("Unsupported parcelable")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            throw IllegalStateException("Unsupported parcelable")
        }
    }

    data class TvSectionLoader(
        val nextFrom: String?,
    ) : TvNextFromLoader() {
        override fun describeContents(): Int {
            throw IllegalStateException("Unsupported parcelable")
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            throw IllegalStateException("Unsupported parcelable")
        }
    }
}
