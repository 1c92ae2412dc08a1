/*
 * Represents one related audio track. writeToParcel writes its fields to a Parcel in a fixed
 * order, and createFromParcel reads them back in the same order.
 */
package com.vk.tv.features.relatedaudio.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvRelatedAudio(
    val audioId: Int,
    val ownerId: UserId,
    val title: String,
    val subtitle: String?,
    val artist: String,
    val image: TvImage,
    val isAdded: Boolean,
    val isRestricted: Boolean,
    val trackCode: TvTrackCode?,
    val accessKey: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeInt(audioId)
        // ownerId and image are nested Parcelables. They are read back with this class's class
        // loader.
        parcel.writeParcelable(ownerId, flags)
        parcel.writeString(title)
        // subtitle may be null. writeString accepts null and readString returns it, so no presence
        // marker is needed, unlike for trackCode.
        parcel.writeString(subtitle)
        parcel.writeString(artist)
        parcel.writeParcelable(image, flags)
        parcel.writeInt(if (isAdded) 1 else 0)
        parcel.writeInt(if (isRestricted) 1 else 0)
        // trackCode is written inline by its own writeToParcel, so a leading Int marks its
        // presence: 0 means null, and 1 means a TvTrackCode follows.
        if (trackCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trackCode.writeToParcel(parcel, flags)
        }
        parcel.writeString(accessKey)
    }

    companion object CREATOR : Parcelable.Creator<TvRelatedAudio> {
        /**
         * Reads in write order. For example, a null trackCode leaves only a 0 before accessKey, so
         * the next readString gets accessKey directly. The non-null assertions throw on a missing
         * owner, title, artist or image.
         */
        override fun createFromParcel(parcel: Parcel): TvRelatedAudio =
            TvRelatedAudio(
                audioId = parcel.readInt(),
                ownerId = parcel.readParcelable(TvRelatedAudio::class.java.classLoader)!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString(),
                artist = parcel.readString()!!,
                image = parcel.readParcelable(TvRelatedAudio::class.java.classLoader)!!,
                isAdded = parcel.readInt() != 0,
                isRestricted = parcel.readInt() != 0,
                trackCode =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        TvTrackCode.CREATOR.createFromParcel(parcel)
                    },
                accessKey = parcel.readString(),
            )

        override fun newArray(size: Int): Array<TvRelatedAudio?> = arrayOfNulls(size)
    }
}
