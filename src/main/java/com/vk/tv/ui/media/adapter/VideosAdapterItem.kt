/*
 * Models the entries of a video list: videos, albums, result markers and placeholder objects, each
 * with an itemId key and a nextFrom paging token. Video and Album override equality to compare
 * only their displayed content, so selection and paging changes leave them equal. Video also
 * writes itself to a Parcel and is rebuilt by its CREATOR, which reads fields back in exactly the
 * order they were written.
 */
package com.vk.tv.ui.media.adapter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.vk.dto.common.VideoFile
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.entity.TrailerFile
import ui.adapter.delegate.DelegateItem

sealed interface VideosAdapterItem : DelegateItem {
    /**
     * Marker with no members; within this sealed hierarchy only PlaceholderItem and EmptyItem
     * implement it, so a type check tells them apart from content items.
     */
    interface ItemMarker

    data class Video(
        val id: Int,
        val author: OwnerSimpleModel,
        val title: CharSequence,
        val imageUrl: String,
        val countViews: Int,
        val countViewsFormatted: String,
        val timeAgo: String,
        val duration: String,
        val video: VideoFile,
        val trailer: TrailerFile?,
        var watchedVideoProgress: Int,
        val partnerText: String,
        override val nextFrom: String,
        var isSelected: Boolean = false,
    ) : VideosAdapterItem, Parcelable {

        /**
         * Key is the hash of owner id and video id joined by "+". For example, owner 5 and id 7
         * give the hash of "5+7", so equal ids under different owners get different keys unless
         * the hashes collide.
         */
        override val itemId: Number get() = "${author.oid.value}+$id".hashCode()

        override fun describeContents(): Int {
            return 0
        }

        // Trailer, progress, partner text, paging and selection state are not part of equality.
        @Override
        override fun equals(other: Any?): Boolean {
            return other is Video &&
                id == other.id &&
                author == other.author &&
                countViews == other.countViews &&
                countViewsFormatted == other.countViewsFormatted &&
                title == other.title &&
                imageUrl == other.imageUrl &&
                duration == other.duration &&
                timeAgo == other.timeAgo &&
                video == other.video
        }

        @Override
        override fun hashCode(): Int {
            // Mixes the same fields that equals compares, using multiplier 31, so equal videos
            // always hash equally; fields left out of equals are left out here too.
            var result = id
            result = 31 * result + author.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + imageUrl.hashCode()
            result = 31 * result + countViews
            result = 31 * result + countViewsFormatted.hashCode()
            result = 31 * result + timeAgo.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }

        /**
         * This write order is the contract with createFromParcel, so adding or reordering a field
         * needs the same change in both.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            author.writeToParcel(dest, flags)
            TextUtils.writeToParcel(title, dest, flags)
            dest.writeString(imageUrl)
            dest.writeInt(countViews)
            dest.writeString(countViewsFormatted)
            dest.writeString(timeAgo)
            dest.writeString(duration)
            dest.writeParcelable(video, flags)
            // A 0/1 flag comes before the optional trailer so the reader knows whether trailer
            // data follows.
            if (trailer == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                trailer.writeToParcel(dest, flags)
            }
            dest.writeInt(watchedVideoProgress)
            dest.writeString(partnerText)
            dest.writeString(nextFrom)
            // The Boolean is stored as an int, 1 for true; the reader treats any nonzero value as
            // true.
            dest.writeInt(if (isSelected) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                // Arguments are positional and must match writeToParcel's order. A string read as
                // null becomes empty, and a null VideoFile throws through the !! assertion.
                return Video(
                    parcel.readInt(),
                    OwnerSimpleModel.CREATOR.createFromParcel(parcel),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readString().orEmpty(),
                    parcel.readInt(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readParcelable<VideoFile>(Video::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else TrailerFile.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Album(
        val id: Int,
        val author: OwnerSimpleModel,
        val count: Int,
        val title: CharSequence,
        val imageUrl: String,
        override val nextFrom: String,
        var isSelected: Boolean = false,
    ) : VideosAdapterItem {
        /**
         * Uses the same key format as Video, so an Album and a Video with the same owner and id
         * share a key.
         */
        override val itemId: Number get() = "${author.oid.value}+$id".hashCode()

        // Paging and selection state are not part of equality.
        override fun equals(other: Any?): Boolean {
            return other is Album &&
                id == other.id &&
                author == other.author &&
                count == other.count &&
                title == other.title &&
                imageUrl == other.imageUrl
        }

        /**
         * Hashes exactly the fields equals compares, so equal albums always get equal hashes.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + author.hashCode()
            result = 31 * result + count
            result = 31 * result + title.hashCode()
            result = 31 * result + imageUrl.hashCode()
            return result
        }
    }

    /**
     * Unlike Album, this keeps the generated data-class equals, so nextFrom and isSelected take
     * part in its equality.
     */
    data class VideoAlbum(
        val id: Int,
        val count: Int,
        val author: OwnerSimpleModel,
        val title: CharSequence,
        val imageUrl: String,
        override val nextFrom: String,
        var isSelected: Boolean = false,
    ) : VideosAdapterItem {
        override val itemId: Number get() = "${author.oid.value}+$id".hashCode()
    }

    data class AllResult(
        val id: Int = Int.MAX_VALUE,
        override val nextFrom: String = "",
        var isSelected: Boolean = false,
    ) : VideosAdapterItem {
        /**
         * The id doubles as the key; with the default Int.MAX_VALUE, every default AllResult
         * shares one key.
         */
        override val itemId: Number get() = id
    }

    data class NoResult(
        val id: Int = Int.MIN_VALUE,
        override val nextFrom: String = "",
        var isSelected: Boolean = false,
    ) : VideosAdapterItem {
        /**
         * With the default Int.MIN_VALUE id, every default NoResult shares one key, distinct from
         * the AllResult default.
         */
        override val itemId: Number get() = id
    }

    /**
     * A single object, so its selection flag is shared by every place the placeholder appears.
     */
    object PlaceholderItem : VideosAdapterItem, ItemMarker {
        override val nextFrom = ""

        private var selected: Boolean = false

        fun setSelected(value: Boolean) {
            selected = value
        }
    }

    object EmptyItem : VideosAdapterItem, ItemMarker {
        override val nextFrom = ""
    }

    /**
     * Paging token carried by every item; the marker classes and objects default it to an empty
     * string.
     */
    val nextFrom: String
}
