package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.TvImage
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.stats.TvTrackCode
import likes.Likeable
import one.android.tv.domain.entity.SizeImage
import one.android.tv.domain.entity.Url
import one.android.tv.player.domain.LiveStatus
import parceling.ParcelHelper
import kotlin.time.Duration

/**
 * Equality, hash and text are written out by hand over all 22 constructor fields, matching what a
 * data class generates. A new field must be added to equals, hashCode, toString and both parcel
 * methods.
 */
data class TvClip(
    val duration: Duration,
    val trackCode: TvTrackCode?,
    val failoverHost: String,
    val liveStatus: LiveStatus?,
    val imageSource: List<SizeImage>?,
    val imageUrls: List<Url>?,
    val ownerId: UserId?,
    val likesCount: Int,
    val description: String,
    val subscribed: Boolean,
    val fullVideoId: TvFullVideoId?,
    val anonLiked: Boolean,
    override val id: Int,
    override val title: String,
    override val liked: Boolean,
    override val favorite: Boolean,
    val converting: Boolean,
    override val resource: TvMediaResource,
    val restriction: TvMediaRestriction?,
    override val author: TvProfile,
    override val owner: TvProfile,
    override val image: TvImage
) : TvPlayableContent, Likeable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvClip) return false

        if (duration != other.duration) return false
        if (trackCode != other.trackCode) return false
        if (failoverHost != other.failoverHost) return false
        if (liveStatus != other.liveStatus) return false
        if (imageSource != other.imageSource) return false
        if (imageUrls != other.imageUrls) return false
        if (ownerId != other.ownerId) return false
        if (likesCount != other.likesCount) return false
        if (description != other.description) return false
        if (subscribed != other.subscribed) return false
        if (fullVideoId != other.fullVideoId) return false
        if (anonLiked != other.anonLiked) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (liked != other.liked) return false
        if (favorite != other.favorite) return false
        if (converting != other.converting) return false
        if (resource != other.resource) return false
        if (restriction != other.restriction) return false
        if (author != other.author) return false
        if (owner != other.owner) return false
        if (image != other.image) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, and a null field adds 0.
     * Reordering the fields changes the resulting hash values.
     */
    override fun hashCode(): Int {
        var result = duration.hashCode()
        result = 31 * result + (trackCode?.hashCode() ?: 0)
        result = 31 * result + failoverHost.hashCode()
        result = 31 * result + (liveStatus?.hashCode() ?: 0)
        result = 31 * result + (imageSource?.hashCode() ?: 0)
        result = 31 * result + (imageUrls?.hashCode() ?: 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + likesCount
        result = 31 * result + description.hashCode()
        result = 31 * result + subscribed.hashCode()
        result = 31 * result + (fullVideoId?.hashCode() ?: 0)
        result = 31 * result + anonLiked.hashCode()
        result = 31 * result + id
        result = 31 * result + title.hashCode()
        result = 31 * result + liked.hashCode()
        result = 31 * result + favorite.hashCode()
        result = 31 * result + converting.hashCode()
        result = 31 * result + resource.hashCode()
        result = 31 * result + (restriction?.hashCode() ?: 0)
        result = 31 * result + author.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + image.hashCode()
        return result
    }

    override fun toString(): String = "TvClip(" +
        "duration=$duration, " +
        "trackCode=$trackCode, " +
        "failoverHost=$failoverHost, " +
        "liveStatus=$liveStatus, " +
        "imageSource=$imageSource, " +
        "imageUrls=$imageUrls, " +
        "ownerId=$ownerId, " +
        "likesCount=$likesCount, " +
        "description=$description, " +
        "subscribed=$subscribed, " +
        "fullVideoId=$fullVideoId, " +
        "anonLiked=$anonLiked, " +
        "id=$id, " +
        "title=$title, " +
        "liked=$liked, " +
        "favorite=$favorite, " +
        "converting=$converting, " +
        "resource=$resource, " +
        "restriction=$restriction, " +
        "author=$author, " +
        "owner=$owner, " +
        "image=$image" +
        ")"

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel field for field. Each nullable field is preceded
     * by a 1 or 0 presence flag, and the reader checks that flag before reading the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // This must stay paired with ParcelHelper.readLong on the reading side.
        ParcelHelper.writeLong(duration, parcel, flags)
        if (trackCode == null) writeInt(0) else {
            writeInt(1)
            trackCode.writeToParcel(parcel, flags)
        }
        writeString(failoverHost)
        if (liveStatus == null) writeInt(0) else {
            writeInt(1)
            // The enum is stored by its name, so renaming a LiveStatus constant breaks reading
            // parcels written with the old name.
            writeString(liveStatus.name)
        }
        if (imageSource == null) writeInt(0) else {
            writeInt(1)
            // The size is written before the elements so the reader knows how many to read back.
            writeInt(imageSource.size)
            for (e in imageSource) writeParcelable(e, flags)
        }
        if (imageUrls == null) writeInt(0) else {
            writeInt(1)
            writeInt(imageUrls.size)
            for (e in imageUrls) writeParcelable(e, flags)
        }
        // No presence flag is used here because writeParcelable records null itself and
        // readParcelable returns null for it.
        writeParcelable(ownerId, flags)
        writeInt(likesCount)
        writeString(description)
        writeInt(if (subscribed) 1 else 0)
        if (fullVideoId == null) writeInt(0) else {
            writeInt(1)
            fullVideoId.writeToParcel(this, flags)
        }
        writeInt(if (anonLiked) 1 else 0)
        writeInt(id)
        writeString(title)
        writeInt(if (liked) 1 else 0)
        writeInt(if (favorite) 1 else 0)
        writeInt(if (converting) 1 else 0)
        writeParcelable(resource, flags)
        if (restriction == null) writeInt(0) else {
            writeInt(1)
            restriction.writeToParcel(this, flags)
        }

        // These three fields are never null, and the reader enforces that with !!.
        writeParcelable(author, flags)
        writeParcelable(owner, flags)
        writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvClip> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TvClip> {

        override fun createFromParcel(parcel: Parcel): TvClip = with(parcel) {
            val duration = ParcelHelper.readLong(parcel)
            val trackCode = (if (readInt() == 0) null else {
                TvTrackCode.CREATOR.createFromParcel(parcel)
            })
            // A null string read back becomes "", so this field is never null after unparceling.
            val failoverHost = readString().orEmpty()
            val liveStatus = (if (readInt() == 0) null else {
                // valueOf throws IllegalArgumentException on an unknown name. A null name becomes
                // "", which throws as well.
                LiveStatus.valueOf(readString().orEmpty())
            })
            val imageSource = (if (readInt() == 0) null else {
                (0 until readInt()).map {
                    // The ClassLoader-only overload of readParcelable is deprecated, and this
                    // annotation silences that warning.
                    @Suppress("DEPRECATION")
                    readParcelable<SizeImage>(TvClip::class.java.classLoader)!!
                }
            })
            val imageUrls = (if (readInt() == 0) null else {
                (0 until readInt()).map {
                    @Suppress("DEPRECATION")
                    readParcelable<Url>(TvClip::class.java.classLoader)!!
                }
            })
            val ownerId = readParcelable<UserId?>(TvClip::class.java.classLoader)
            val likesCount = readInt()
            val description = readString().orEmpty()
            val subscribed = readInt() != 0
            val fullVideoId = (if (readInt() == 0) null else {
                TvFullVideoId.CREATOR.createFromParcel(parcel)
            })
            val anonLiked = readInt() != 0
            val id = readInt()
            val title = readString().orEmpty()
            val liked = readInt() != 0
            val favorite = readInt() != 0
            val converting = readInt() != 0
            // This fails with NullPointerException when no resource was written.
            val resource = readParcelable<TvMediaResource?>(TvClip::class.java.classLoader)!!
            val restriction = (if (readInt() == 0) null else {
                TvMediaRestriction.CREATOR.createFromParcel(parcel)
            })
            val author = readParcelable<TvProfile?>(TvClip::class.java.classLoader)!!
            val owner = readParcelable<TvProfile?>(TvClip::class.java.classLoader)!!
            val image = readParcelable<TvImage?>(TvClip::class.java.classLoader)!!

            return TvClip(
                duration, trackCode, failoverHost, liveStatus, imageSource, imageUrls,
                ownerId, likesCount, description, subscribed, fullVideoId, anonLiked, id,
                title, liked, favorite, converting, resource, restriction, author, owner, image
            )
        }

        override fun newArray(size: Int): Array<TvClip?> = arrayOfNulls(size)
    }
}
