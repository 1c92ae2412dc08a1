/*
 * Holds a related audio playlist's display data and writes it to a Parcel field by field.
 */
package com.vk.tv.features.relatedaudio.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage

data class TvAudioPlaylist(
    val title: String,
    val image: TvImage,
    val qrUrl: String,
    val shouldShowOnboarding: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Field order here must match createFromParcel exactly. The Boolean is written as an Int,
        // 1 or 0, and any nonzero value reads back as true.
        parcel.writeString(title)
        parcel.writeParcelable(image, flags)
        parcel.writeString(qrUrl)
        parcel.writeInt(if (shouldShowOnboarding) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TvAudioPlaylist> {
        /**
         * The non-null assertions throw if the parcel held null for title, image or qrUrl.
         */
        override fun createFromParcel(parcel: Parcel): TvAudioPlaylist {
            return TvAudioPlaylist(
                title = parcel.readString()!!,
                image = parcel.readParcelable(TvAudioPlaylist::class.java.classLoader)!!,
                qrUrl = parcel.readString()!!,
                shouldShowOnboarding = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TvAudioPlaylist?> = arrayOfNulls(size)
    }
}
