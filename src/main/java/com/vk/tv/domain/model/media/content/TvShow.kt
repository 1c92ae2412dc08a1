/*
 * Show content model with a hand-written Parcelable. writeToParcel and Creator.createFromParcel
 * must keep the same field order: count, track-code marker, id, title, owner, image. Unlike
 * TvPlaylist it has no date and no hidden flag, so the two byte layouts differ and are not
 * interchangeable.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvShow(

    val count: Int,

    val trackCode: TvTrackCode?,

    override val id: Int,

    override val title: String,

    override val owner: TvProfile,

    override val image: TvImage,

): TvContent {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        // Marker 1 means a track code body follows; 0 means null, and the reader moves straight on
        // to id.
        if (trackCode != null) {
            writeInt(1)
            trackCode.writeToParcel(this, flags)
        }
        else {
            writeInt(0)
        }
        writeInt(id)
        writeString(title)
        writeParcelable(owner, flags)
        writeParcelable(image, flags)
    }

    class Creator : Parcelable.Creator<TvShow> {

        override fun createFromParcel(source: Parcel): TvShow {

            val count = source.readInt()
            val trackCode = if (source.readInt() == 0) null else TvTrackCode.CREATOR.createFromParcel(source)
            val id = source.readInt()
            // The non-null assertions make a null title, owner or image throw
            // NullPointerException.
            val title = source.readString()!!
            // Owner and image are read with this class's loader to resolve the concrete classes
            // that writeParcelable recorded.
            val owner = source.readParcelable<TvProfile>(TvShow::class.java.classLoader)!!
            val image = source.readParcelable<TvImage>(TvShow::class.java.classLoader)!!

            return TvShow(
                count = count,
                trackCode = trackCode,
                id = id,
                title = title,
                owner = owner,
                image = image,
            )

        }

        override fun newArray(size: Int): Array<TvShow?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * Static CREATOR field required by Android's Parcelable lookup.
         */
        @JvmField
        val CREATOR = Creator()

    }

}
