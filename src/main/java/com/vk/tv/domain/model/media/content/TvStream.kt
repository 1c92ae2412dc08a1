/*
 * Live stream model that is playable content and implements Parcelable by hand. writeToParcel and
 * Creator.createFromParcel walk the same sequence: counters, status, date, optional track code,
 * id, flags, title, then the author, owner, image and resource parcelables. A field added or
 * reordered in one method but not the other makes every later read take the wrong bytes.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvLiveStatus
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode

data class TvStream(

    val views: Long,

    val spectators: Long,

    val status: TvLiveStatus,

    val date: TvDate,

    val trackCode: TvTrackCode?,

    override val id: Int,

    override val liked: Boolean,

    override val favorite: Boolean,

    override val title: String,

    override val author: TvProfile,

    override val owner: TvProfile,

    override val image: TvImage,

    override val resource: TvMediaResource,

): TvPlayableContent {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(views)
        writeLong(spectators)
        // Status is stored by enum name; on reading, valueOf throws IllegalArgumentException for a
        // name with no matching TvLiveStatus constant.
        writeString(status.name)
        date.writeToParcel(this, flags)
        // Presence marker: 1 followed by the track code body, or 0 alone for null.
        if (trackCode != null) {
            writeInt(1)
            trackCode.writeToParcel(this, flags)
        }
        else {
            writeInt(0)
        }
        writeInt(id)
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        writeInt(if (liked) 1 else 0)
        writeInt(if (favorite) 1 else 0)
        writeString(title)
        writeParcelable(author, flags)
        writeParcelable(owner, flags)
        writeParcelable(image, flags)
        writeParcelable(resource, flags)
    }

    class Creator : Parcelable.Creator<TvStream> {

        override fun createFromParcel(source: Parcel): TvStream {

            val views = source.readLong()
            val spectators = source.readLong()
            val status = TvLiveStatus.valueOf(source.readString()!!)
            val date = TvDate.CREATOR.createFromParcel(source)
            val trackCode = if (source.readInt() == 0) null else TvTrackCode.CREATOR.createFromParcel(source)
            val id = source.readInt()
            val liked = source.readInt() != 0
            val favorite = source.readInt() != 0
            val title = source.readString()!!
            // Author and owner are each written in full, so one shared profile comes back as two
            // separate objects.
            val author = source.readParcelable<TvProfile>(TvStream::class.java.classLoader)!!
            val owner = source.readParcelable<TvProfile>(TvStream::class.java.classLoader)!!
            val image = source.readParcelable<TvImage>(TvStream::class.java.classLoader)!!
            // Resource is read with this class's loader; its concrete class comes from the name
            // written by writeParcelable.
            val resource = source.readParcelable<TvMediaResource>(TvStream::class.java.classLoader)!!

            return TvStream(
                views = views,
                spectators = spectators,
                status = status,
                date = date,
                trackCode = trackCode,
                id = id,
                liked = liked,
                favorite = favorite,
                title = title,
                author = author,
                owner = owner,
                image = image,
                resource = resource,
            )

        }

        override fun newArray(size: Int): Array<TvStream?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * Static CREATOR field that Android's Parcelable machinery looks up.
         */
        @JvmField
        val CREATOR = Creator()

    }

}
