/*
 * A stateless singleton container link that parcels as a single int and always unparcels back to
 * the same object instance.
 */
package com.vk.tv.features.player.presentation

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.container.TvMediaContainerLink

/**
 * Пустая ссылка на эпизоды.
 */
private object EmptySeasonEpisodesLink : TvMediaContainerLink {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<EmptySeasonEpisodesLink> = EpisodesLinkCreator()

    class EpisodesLinkCreator : Parcelable.Creator<EmptySeasonEpisodesLink> {
        override fun createFromParcel(parcel: Parcel): EmptySeasonEpisodesLink {
            // Consumes the int written by writeToParcel so later reads stay aligned; its value is
            // ignored.
            parcel.readInt()
            return EmptySeasonEpisodesLink
        }

        override fun newArray(size: Int): Array<EmptySeasonEpisodesLink?> = arrayOfNulls(size)
    }
}
