/*
 * Represents a playable video as an immutable value that can cross Android component boundaries in
 * a Parcel. Equality and hashing cover all fourteen properties. writeToParcel lays them out in a
 * fixed sequence, and VideoParcelCreator.createFromParcel reads them back in exactly that order.
 * Nested values are written either through their own writeToParcel, paired with a fixed CREATOR on
 * the read side, or through writeParcelable, which records the concrete class so that TvProfile,
 * TvImage and TvMediaResource subtypes survive the trip.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode
import kotlin.time.Duration as DurationFactory
import parceler.ParcelLongs

data class TvVideo(val views: Long, val duration: DurationFactory, val date: TvDate,
                   val viewedProgress: TvProgress, val partnerText: String?, val trackCode: TvTrackCode?,
                   override val id: Int, override val liked: Boolean, override val favorite: Boolean,
                   override val title: String, override val author: TvProfile, override val owner: TvProfile,
                   override val image: TvImage, override val resource: TvMediaResource) : TvPlayableContent {

    override fun toString(): String {
        return "TvVideo(views=$views, duration=$duration, date=$date, viewedProgress=$viewedProgress, partnerText=$partnerText, trackCode=${if (trackCode == null) "null" else trackCode}, id=$id, liked=$liked, favorite=$favorite, title=$title, author=$author, owner=$owner, image=$image, resource=$resource)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || other !is TvVideo)
            return false
        if (views != other.views)
            return false
        if (duration != other.duration)
            return false
        if (date != other.date)
            return false
        if (viewedProgress != other.viewedProgress)
            return false
        if (partnerText != other.partnerText)
            return false
        // A null trackCode matches only another null, and a non-null one needs an equal non-null
        // counterpart, so these branches give the same result as a plain != check.
        if (trackCode == null) {
            if (other.trackCode != null)
                return false
        } else if (other.trackCode != null) {
            if (trackCode != other.trackCode)
                return false
        } else
            return false
        if (id != other.id)
            return false
        if (liked != other.liked)
            return false
        if (favorite != other.favorite)
            return false
        if (title != other.title)
            return false
        if (author != other.author)
            return false
        if (owner != other.owner)
            return false
        if (image != other.image)
            return false
        if (resource != other.resource)
            return false
        return true
    }

    override fun hashCode(): Int {
        // Folds every field with multiplier 31 in declaration order, and Int overflow wraps
        // silently. Nullable fields add 0 when null, in line with equals treating two nulls as
        // equal.
        var result: Int = views.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + viewedProgress.hashCode()
        result = 31 * result + if (partnerText != null) partnerText.hashCode() else 0
        result = 31 * result + if (trackCode != null) trackCode.hashCode() else 0
        result = 31 * result + id.hashCode()
        result = 31 * result + if (liked) 1 else 0
        result = 31 * result + if (favorite) 1 else 0
        result = 31 * result + title.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + resource.hashCode()
        return result
    }

    /**
     * The write order is the wire format: adding, removing or reordering a write without the
     * matching read in createFromParcel shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(views)
        // The duration is written with a helper from the ParcelLongs scope and read back with
        // ParcelLongs.create, so these two calls must stay paired.
        ParcelLongs.run {
            duration.write(dest, flags)
        }
        date.writeToParcel(dest, flags)
        viewedProgress.writeToParcel(dest, flags)
        dest.writeString(partnerText)
        // A 0/1 int marker comes before the optional trackCode, and the reader checks it before
        // calling TvTrackCode.CREATOR.
        if (trackCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            trackCode.writeToParcel(dest, flags)
        }
        dest.writeInt(id)
        // Booleans travel as ints: 1 for true, and the reader treats any non-zero value as true.
        dest.writeInt(if (liked) 1 else 0)
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeString(title)
        // writeParcelable records the runtime class, so readParcelable can rebuild the right
        // TvProfile subtype using TvVideo's class loader.
        dest.writeParcelable(author, flags)
        dest.writeParcelable(owner, flags)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(resource, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class VideoParcelCreator : Parcelable.Creator<TvVideo> {

        override fun createFromParcel(source: Parcel): TvVideo {
            val _views = source.readLong()
            val _duration = ParcelLongs.create(source)
            val _date = TvDate.CREATOR.createFromParcel(source)
            val _viewedProgress = TvProgress.CREATOR.createFromParcel(source)
            val _partnerText = source.readString()
            val _trackCode = if (source.readInt() == 0) null else
                TvTrackCode.CREATOR.createFromParcel(source)
            val _id = source.readInt()
            val _liked = source.readInt() != 0
            val _favorite = source.readInt() != 0
            // title and the four parcelables are non-null properties, so a null read here, for
            // example from a misaligned parcel, throws NullPointerException.
            val _title = source.readString()!!
            val _author = source.readParcelable<TvProfile>(TvVideo::class.java.classLoader)!!
            val _owner = source.readParcelable<TvProfile>(TvVideo::class.java.classLoader)!!
            val _image = source.readParcelable<TvImage>(TvVideo::class.java.classLoader)!!
            val _resource = source.readParcelable<TvMediaResource>(TvVideo::class.java.classLoader)!!
            return TvVideo(_views,
                    _duration,
                    _date,
                    _viewedProgress,
                    _partnerText,
                    _trackCode,
                    _id,
                    _liked,
                    _favorite,
                    _title,
                    _author,
                    _owner,
                    _image,
                    _resource)
        }

        override fun newArray(size: Int): Array<TvVideo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TvVideo> = VideoParcelCreator()

    }

}
