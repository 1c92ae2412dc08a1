/*
 * Moves a list of topshelf items, each carrying a video target, trailer data and descriptive
 * metadata, through Android Parcels. Topshelf writes an item count and then each item inline
 * through the item's own writeToParcel. CREATOR reads the count and calls
 * TopshelfItem.createFromParcel that many times, so writes and reads must take the fields in the
 * same order. Nullable numbers and booleans are stored as a presence flag followed by the value.
 * Nullable strings and parcelables use Parcel's own null handling, and required strings that come
 * back null become empty strings.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.data.common.TvTrailerFile
import com.vk.tv.domain.model.media.TvMedia
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Модель данных для Topshelf
 */
data class Topshelf(
    val items: List<TopshelfItem>
) : Parcelable, TvMedia {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix is the only item boundary, because items carry no per-item header; the
        // stream can only be read back by CREATOR below.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }
    
    companion object CREATOR : Parcelable.Creator<Topshelf> {
        override fun createFromParcel(parcel: Parcel): Topshelf {
            // Three items, for example, lead to three createFromParcel calls on the same parcel; a
            // count of zero gives an empty list.
            val size = parcel.readInt()
            val items = ArrayList<TopshelfItem>(size)
            repeat(size) {
                items.add(TopshelfItem.createFromParcel(parcel))
            }
            return Topshelf(items)
        }

        override fun newArray(size: Int): Array<Topshelf?> = arrayOfNulls(size)
    }
    
    data class TopshelfItem(
        val id: Int,
        val destinationVideo: TvVideo?,
        val trailerImage: String,
        val duration: Duration,
        val isPlaylist: Boolean,
        val trailerFile: TvTrailerFile?,
        val title: String,
        val description: String?,
        val year: Int?,
        val genres: List<String>?,
        val ageRating: String?,
        val playlistSize: Int?,
        val isSubscribedToPlaylist: Boolean?,
        val isFavorite: Boolean?,
        val targetLink: String?,
        val topshelfItemTrackCode: String?,
        val topshelfTrailerTrackCode: String?
    ) : Parcelable {
        /**
         * Returns true when at least one of playlistSize, genres, year or ageRating is set;
         * description, isSubscribedToPlaylist and isFavorite do not count.
         */
        fun hasExtras(): Boolean {
            return playlistSize != null || genres != null || year != null || ageRating != null
        }
        
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeParcelable(destinationVideo, flags)
            parcel.writeString(trailerImage)
            // The duration is stored as whole nanoseconds in a long and rebuilt with nanoseconds
            // on read, so two seconds is written as 2000000000.
            parcel.writeLong(duration.inWholeNanoseconds)
            parcel.writeInt(if (isPlaylist) 1 else 0)
            parcel.writeParcelable(trailerFile, flags)
            parcel.writeString(title)
            parcel.writeString(description)
            // A flag of 0 means null, and a flag of 1 is followed by the value: year 2020 writes 1
            // and then 2020, while a null year writes only 0.
            if (year == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(year)
            }
            parcel.writeStringList(genres)
            parcel.writeString(ageRating)
            if (playlistSize == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(playlistSize)
            }
            // A nullable boolean takes two ints: the presence flag, then 1 for true or 0 for
            // false.
            if (isSubscribedToPlaylist == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isSubscribedToPlaylist) 1 else 0)
            }
            if (isFavorite == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isFavorite) 1 else 0)
            }
            parcel.writeString(targetLink)
            parcel.writeString(topshelfItemTrackCode)
            parcel.writeString(topshelfTrailerTrackCode)
        }

        companion object CREATOR : Parcelable.Creator<TopshelfItem> {
            override fun createFromParcel(parcel: Parcel): TopshelfItem {
                // Named arguments are evaluated in the order they are written, so these reads
                // follow the writeToParcel sequence; moving a line here or there shifts every
                // later field.
                return TopshelfItem(
                    id = parcel.readInt(),
                    destinationVideo = parcel.readParcelable(TvVideo::class.java.classLoader),
                    trailerImage = parcel.readString() ?: "",
                    duration = parcel.readLong().nanoseconds,
                    isPlaylist = parcel.readInt() != 0,
                    trailerFile = parcel.readParcelable(TvTrailerFile::class.java.classLoader),
                    title = parcel.readString() ?: "",
                    description = parcel.readString(),
                    year = if (parcel.readInt() == 0) null else parcel.readInt(),
                    genres = parcel.createStringArrayList(),
                    ageRating = parcel.readString(),
                    playlistSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isSubscribedToPlaylist = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isFavorite = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    targetLink = parcel.readString(),
                    topshelfItemTrackCode = parcel.readString(),
                    topshelfTrailerTrackCode = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TopshelfItem?> = arrayOfNulls(size)
        }
    }
}
